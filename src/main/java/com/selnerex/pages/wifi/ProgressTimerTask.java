/*
 * Timer task from DetailStatusRunnable's ONGOING case. Each tick forwards the parent's fragment
 * and network to onProgressTick.
 */
package com.selnerex.pages.wifi;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final DetailStatusRunnable parent;

    ProgressTimerTask(DetailStatusRunnable statusRunnable) {
        parent = statusRunnable;
    }

    public void run() {
        NewWifiFragment.onProgressTick(parent.fragment, parent.data);
    }
}
