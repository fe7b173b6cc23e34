package com.selnerex.pages.wifi.event;

import com.selnerex.pages.wifi.util.ClientScanResult;

/**
 * Stores the device, its list index and the last index as given, with no range checks.
 */
public class WiFiAddDeviceEvent {
    public ClientScanResult device;
    public int index;
    public int lastIndex;

    public WiFiAddDeviceEvent(ClientScanResult device, int index, int lastIndex) {
        this.device = device;
        this.index = index;
        this.lastIndex = lastIndex;
    }
}
