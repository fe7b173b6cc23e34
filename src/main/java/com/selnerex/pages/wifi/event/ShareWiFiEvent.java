/*
 * Extends BaseEvent to carry a LinkedWiFi and an integer share type. The constructor also fills
 * the inherited eventCode and eventMessage fields.
 */
package com.selnerex.pages.wifi.event;

import com.selnerex.pages.wifi.model.LinkedWiFi;
import com.selnerex.util.BaseEvent;

public class ShareWiFiEvent extends BaseEvent {

    public LinkedWiFi linkedWiFi;
    public int shareType;

    public ShareWiFiEvent(int eventCode, String eventMessage, LinkedWiFi linkedWiFi, int shareType) {
        this.eventCode = eventCode;
        this.eventMessage = eventMessage;
        this.linkedWiFi = linkedWiFi;
        this.shareType = shareType;
    }
}
