package com.selnerex.pages.wifi;

import java.util.TimerTask;

class SuccessTimerTask extends TimerTask {
    final DetailStatusRunnable parent;
    final int step;

    SuccessTimerTask(DetailStatusRunnable DetailStatusRunnable1, int i) {
        parent = DetailStatusRunnable1;
        step = i;
    }

    public void run() {
        // Every tick posts the same fixed step, reporting success with the parent's flag.
        NewWifiFragment.postShowStatus(parent.fragment, step, true, parent.data, parent.flag);
    }
}
