package com.selnerex.pages.wifi.event;

import com.selnerex.pages.wifi.model.ShowWiFiData;

/**
 * Position comes first; wifiData and autoConnect are stored as given, with no checks.
 */
public class ConnectWiFiEvent {
    public int position;
    public ShowWiFiData wifiData;
    public boolean autoConnect;

    public ConnectWiFiEvent(int position, ShowWiFiData wifiData, boolean autoConnect) {
        this.position = position;
        this.wifiData = wifiData;
        this.autoConnect = autoConnect;
    }
}
