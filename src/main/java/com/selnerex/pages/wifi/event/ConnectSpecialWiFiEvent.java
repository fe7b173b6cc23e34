/*
 * Carries a connect flag and the ShowWiFiData it applies to. The constructor takes the flag first
 * and the data second.
 */
package com.selnerex.pages.wifi.event;

import com.selnerex.pages.wifi.model.ShowWiFiData;

public class ConnectSpecialWiFiEvent {
    public ShowWiFiData wifiData;
    public boolean connect;

    public ConnectSpecialWiFiEvent(boolean connect, ShowWiFiData wifiData) {
        this.wifiData = wifiData;
        this.connect = connect;
    }
}
