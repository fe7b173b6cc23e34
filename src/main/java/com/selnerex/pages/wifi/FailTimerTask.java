package com.selnerex.pages.wifi;

import java.util.TimerTask;

class FailTimerTask extends TimerTask {
    final DetailStatusRunnable parent;
    final int step;

    FailTimerTask(DetailStatusRunnable statusRunnable, int progressStep) {
        parent = statusRunnable;
        step = progressStep;
    }

    public void run() {
        // Every tick posts the same fixed step, reporting failure with the parent's autoLink.
        NewWifiFragment.postShowStatus(parent.fragment, step, false, parent.data, parent.autoLink);
    }
}
