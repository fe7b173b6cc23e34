/*
 * Runnable that builds two lists from the manager's scan list in the same order, so index i of
 * each describes the same network. It hands both lists to HttpProcessManager.
 */
package com.selnerex.pages.wifi;

import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.util.HttpProcessManager;

import java.util.ArrayList;

/**
 * Sends the networks of the last scan to the server, which answers with the ones it knows
 * (CheckScanWiFiListEvent).
 */
class WifiScanTask implements Runnable {
    final EBWiFiManager manager;

    WifiScanTask(EBWiFiManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ArrayList<String> ssids = new ArrayList<String>();
        ArrayList<String> bssids = new ArrayList<String>();
        // An empty scan list sends two empty lists.
        for (ShowWiFiData data : manager.getScanList()) {
            ssids.add(data.getSsid());
            bssids.add(data.getBssid());
        }
        HttpProcessManager.getInstance().checkScanWiFiList(ssids, bssids);
    }
}
