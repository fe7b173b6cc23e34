/*
 * Pairs an integer result code with a parsed ResponseWiFiData, so both travel together as one
 * object.
 */
package com.selnerex.pages.wifi.event;

import com.selnerex.pages.wifi.model.ResponseWiFiData;

public class CheckScanWiFiListEvent {
    public int resultCode;
    public ResponseWiFiData response;

    public CheckScanWiFiListEvent(int resultCode, ResponseWiFiData response) {
        this.resultCode = resultCode;
        this.response = response;
    }
}
