/*
 * Runnable that only asks the fragment to refresh its connected Wi-Fi entry.
 */
package com.selnerex.pages.wifi;

class LoadListRunnable implements Runnable {
    final NewWifiFragment fragment;

    LoadListRunnable(NewWifiFragment wifiFragment) {
        fragment = wifiFragment;
    }

    public void run() {
        fragment.refreshConnectedWiFi();
    }
}
