/*
 * A marker object with no fields; its type alone carries the meaning.
 */
package com.selnerex.pages.wifi.event;

public class FinishCheckWiFiSpeedEvent {
    public FinishCheckWiFiSpeedEvent() {
    }
}
