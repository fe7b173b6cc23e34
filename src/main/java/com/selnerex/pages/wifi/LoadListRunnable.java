package com.selnerex.pages.wifi;

class LoadListRunnable implements Runnable {
    final NewWifiFragment fragment;

    LoadListRunnable(NewWifiFragment fragment1) {
        fragment = fragment1;
    }

    public void run() {
        // Only delegates to the fragment's refreshConnectedWiFi.
        fragment.refreshConnectedWiFi();
    }
}
