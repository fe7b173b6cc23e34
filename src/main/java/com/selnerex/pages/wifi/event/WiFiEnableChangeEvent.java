/*
 * Carries one integer enable state, stored without any range check.
 */
package com.selnerex.pages.wifi.event;

public class WiFiEnableChangeEvent {
    public int enableState;

    public WiFiEnableChangeEvent(int enableState) {
        this.enableState = enableState;
    }
}
