package com.selnerex.pages.wifi;

import java.util.TimerTask;

class FailTimerTask extends TimerTask {
    final DetailStatusRunnable parent;
    final int step;

    FailTimerTask(DetailStatusRunnable DetailStatusRunnable1, int i) {
        parent = DetailStatusRunnable1;
        step = i;
    }

    public void run() {
        // Every tick posts the same fixed step, reporting failure with the parent's flag.
        NewWifiFragment.postShowStatus(parent.fragment, step, false, parent.data, parent.flag);
    }
}
