/*
 * Pairs an integer result code with a parsed ResponseNearWiFi; both are stored as given, without
 * checks.
 */
package com.selnerex.pages.wifi.event;

import com.selnerex.pages.wifi.model.ResponseNearWiFi;

public class NearWiFiEvent {
    public int resultCode;
    public ResponseNearWiFi response;

    public NearWiFiEvent(int resultCode, ResponseNearWiFi response) {
        this.resultCode = resultCode;
        this.response = response;
    }
}
