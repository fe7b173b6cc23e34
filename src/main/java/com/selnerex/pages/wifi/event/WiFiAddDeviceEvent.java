package com.selnerex.pages.wifi.event;

import com.selnerex.pages.wifi.util.ClientScanResult;

/**
 * Stores the device, its list position and the type as given, with no range checks.
 */
public class WiFiAddDeviceEvent {
    public ClientScanResult device;
    public int position;
    public int type;

    public WiFiAddDeviceEvent(ClientScanResult device, int position, int type) {
        this.device = device;
        this.position = position;
        this.type = type;
    }
}
