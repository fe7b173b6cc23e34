package com.selnerex.pages.wifi;

class RefreshViewRunnable implements Runnable {
    final NewWifiFragment fragment;

    RefreshViewRunnable(NewWifiFragment wifiFragment) {
        fragment = wifiFragment;
    }

    public void run() {
        // Only stops the fragment's progress timer; no views are touched here.
        fragment.cancelTimer();
    }
}
