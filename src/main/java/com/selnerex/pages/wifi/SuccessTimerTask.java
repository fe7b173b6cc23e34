package com.selnerex.pages.wifi;

import java.util.TimerTask;

class SuccessTimerTask extends TimerTask {
    final DetailStatusRunnable parent;
    final int step;

    SuccessTimerTask(DetailStatusRunnable statusRunnable, int progressStep) {
        parent = statusRunnable;
        step = progressStep;
    }

    public void run() {
        // Every tick posts the same fixed step, reporting success with the parent's autoLink.
        NewWifiFragment.postShowStatus(parent.fragment, step, true, parent.data, parent.autoLink);
    }
}
