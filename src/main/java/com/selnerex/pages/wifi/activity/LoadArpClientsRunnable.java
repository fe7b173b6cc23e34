/*
 * Runnable for a background thread; it holds the activity but does the load through the
 * EBWiFiAPManager singleton.
 */
package com.selnerex.pages.wifi.activity;

import com.selnerex.pages.wifi.util.EBWiFiAPManager;

/**
 * Loads the ARP clients off the UI thread. Nothing is posted back from here.
 */
class LoadArpClientsRunnable implements Runnable {
    final WiFiClientManagerActivity activity;

    LoadArpClientsRunnable(WiFiClientManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EBWiFiAPManager.getInstance().loadArpClients();
    }
}
