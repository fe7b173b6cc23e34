package com.selnerex.pages.wifi.event;

import com.selnerex.pages.wifi.model.ShowWiFiData;

/**
 * Code comes first; wifiData and autoConnect are stored as given, with no checks.
 */
public class ConnectWiFiEvent {
    public int code;
    public ShowWiFiData wifiData;
    public boolean autoConnect;

    public ConnectWiFiEvent(int code, ShowWiFiData wifiData, boolean autoConnect) {
        this.code = code;
        this.wifiData = wifiData;
        this.autoConnect = autoConnect;
    }
}
