package com.selnerex.pages.wifi;

class RefreshViewRunnable implements Runnable {
    final NewWifiFragment fragment;

    RefreshViewRunnable(NewWifiFragment fragment1) {
        fragment = fragment1;
    }

    public void run() {
        // Only stops the fragment's progress timer; no views are touched here.
        fragment.cancelTimer();
    }
}
