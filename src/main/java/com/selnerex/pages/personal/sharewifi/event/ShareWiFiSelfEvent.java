/*
 * An event payload that fills the inherited code and message and adds a public LinkedWiFi and an
 * integer state.
 */
package com.selnerex.pages.personal.sharewifi.event;

import com.selnerex.pages.wifi.model.LinkedWiFi;
import com.selnerex.util.BaseEvent;

public class ShareWiFiSelfEvent extends BaseEvent {

	public int state;

	public LinkedWiFi wifi;

	public ShareWiFiSelfEvent(int eventCode, String eventMessage,
			LinkedWiFi wifi, int state) {
		this.eventCode = eventCode;
		this.eventMessage = eventMessage;
		this.wifi = wifi;
		this.state = state;
	}

}
