/*
 * Wraps a list of ClientScanResult entries. The constructor keeps the given list reference rather
 * than copying it.
 */
package com.selnerex.pages.wifi.event;

import com.selnerex.pages.wifi.util.ClientScanResult;

import java.util.ArrayList;

public class GetDeviceListEvent {
    public ArrayList<ClientScanResult> deviceList;

    public GetDeviceListEvent(ArrayList<ClientScanResult> deviceList) {
        this.deviceList = deviceList;
    }
}
