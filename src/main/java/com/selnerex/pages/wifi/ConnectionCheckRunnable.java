/*
 * Brings the fragment's views in line with the live connection state. It reads EBWiFiManager once,
 * then sets the status text visibility and status view state (2 connected, 3 not). The adapter and
 * doConnectedWiFi receive the same value.
 */
package com.selnerex.pages.wifi;

import android.view.View;

import com.selnerex.pages.wifi.model.ShowWiFiData;

class ConnectionCheckRunnable implements Runnable {
    final NewWifiFragment fragment;
    final ShowWiFiData data;

    ConnectionCheckRunnable(NewWifiFragment wifiFragment, ShowWiFiData wifiData) {
        fragment = wifiFragment;
        data = wifiData;
    }

    public void run() {
        // Read once, so every update below agrees even if the connection changes during the run.
        boolean conn = EBWiFiManager.getInstance().isCurrentConnected();
        if (conn) {
            // During a connect the text is INVISIBLE, keeping its space; when disconnected it is
            // GONE.
            if (fragment.connecting)
                NewWifiFragment.setStatusVisibility(fragment, View.INVISIBLE);
            else
                NewWifiFragment.setStatusVisibility(fragment, View.VISIBLE);
            NewWifiFragment.updateStatusView(fragment, 2, data);
        } else {
            NewWifiFragment.setStatusVisibility(fragment, View.GONE);
            NewWifiFragment.updateStatusView(fragment, 3, data);
        }
        // Passes the network along so the adapter can mark that entry with the same flag.
        fragment.adapter.setConnected(conn, data);
        NewWifiFragment.doConnectedWiFi(fragment, conn, data);
    }
}
