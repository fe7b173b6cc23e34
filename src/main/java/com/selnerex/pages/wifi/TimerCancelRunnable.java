/*
 * The Runnable scheduleTimerCancel posts; it holds the fragment so the delayed run can reach its
 * timer.
 */
package com.selnerex.pages.wifi;

class TimerCancelRunnable implements Runnable {
    final NewWifiFragment fragment;

    TimerCancelRunnable(NewWifiFragment wifiFragment) {
        fragment = wifiFragment;
    }

    public void run() {
        // Only stops the fragment's progress timer; no views are touched here.
        fragment.cancelTimer();
    }
}
