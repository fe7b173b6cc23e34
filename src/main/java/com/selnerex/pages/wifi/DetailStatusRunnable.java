/*
 * Drives the fragment's connect progress bar from a detail request status. ONGOING resets the bar
 * to 0 of 1000 and starts a repeating ProgressTimerTask. The two finished statuses replace it with
 * a FailTimerTask or SuccessTimerTask that carries a fixed step. All cases call cancelTimer before
 * storing a new Timer and task in the fragment's shared timer and timerTask fields.
 */
package com.selnerex.pages.wifi;

import android.view.View;

import com.selnerex.pages.wifi.model.ShowWiFiData;

import java.util.Timer;

class DetailStatusRunnable implements Runnable {
    final NewWifiFragment fragment;
    final NewWifiFragment.DetailRequestStatus status;
    final ShowWiFiData data;
    final boolean autoLink;

    DetailStatusRunnable(NewWifiFragment wifiFragment, NewWifiFragment.DetailRequestStatus requestStatus, ShowWiFiData wifiData, boolean isAutoLink) {
        fragment = wifiFragment;
        status = requestStatus;
        data = wifiData;
        autoLink = isAutoLink;
    }

    public void run() {
        switch (status) {
            case ONGOING: {
                // Marks a connect in progress, which ConnectionCheckRunnable uses to keep the
                // status text INVISIBLE.
                fragment.connecting = true;
                fragment.resultShown = false;
                fragment.statusText.setText(data.getSsid());
                NewWifiFragment.updateStatusView(fragment, 1, data);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.progressBar.setMax(1000);
                fragment.progressBar.setProgress(0);
                fragment.cancelTimer();
                fragment.timer = new Timer();
                fragment.timerTask = new ProgressTimerTask(this);
                // First tick after 50 ms, then every 100 ms. Each tick calls onProgressTick.
                fragment.timer.scheduleAtFixedRate(fragment.timerTask, 50L, 100L);
                break;
            }
            case FINISHED_FAIL: {
                fragment.connecting = false;
                NewWifiFragment.updateStatusView(fragment, 3, data);
                fragment.cancelTimer();
                fragment.timer = new Timer();
                // Splits the remaining distance over ten ticks. For example, progress 700 gives
                // (1000 - 700) / 10 = 30, so ten ticks at 100 ms reach 1000 in about one second.
                int step = (1000 - fragment.progressBar.getProgress()) / 10;
                fragment.timerTask = new FailTimerTask(this, step);
                fragment.timer.scheduleAtFixedRate(fragment.timerTask, 50L, 100L);
                fragment.scheduleTimerCancel();
                break;
            }
            case FINISHED_SUCCESS: {
                fragment.connecting = false;
                NewWifiFragment.updateStatusView(fragment, 2, data);
                fragment.cancelTimer();
                fragment.timer = new Timer();
                int step = (1000 - fragment.progressBar.getProgress()) / 10;
                fragment.timerTask = new SuccessTimerTask(this, step);
                fragment.timer.scheduleAtFixedRate(fragment.timerTask, 50L, 100L);
                fragment.scheduleTimerCancel();
                break;
            }
            // Any other status leaves the bar and timer untouched.
            default:
                break;
        }
    }
}
