package com.selnerex.pages.wifi;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final DetailStatusRunnable parent;

    ProgressTimerTask(DetailStatusRunnable DetailStatusRunnable1) {
        parent = DetailStatusRunnable1;
    }

    public void run() {
        // Each tick forwards to onProgressTick for the parent's fragment and network.
        NewWifiFragment.onProgressTick(parent.fragment, parent.data);
    }
}
