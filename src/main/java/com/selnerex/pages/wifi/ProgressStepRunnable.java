package com.selnerex.pages.wifi;

import com.selnerex.pages.wifi.model.ShowWiFiData;

class ProgressStepRunnable implements Runnable {
    final NewWifiFragment fragment;
    final ShowWiFiData data;

    ProgressStepRunnable(NewWifiFragment fragment1, ShowWiFiData showwifidata) {
        fragment = fragment1;
        data = showwifidata;
    }

    public void run() {
        // Ticks for a network other than the one shown change nothing.
        if (fragment.isSameWiFi(data)) {
            NewWifiFragment.showSpeedResult(fragment, data);
            int i = fragment.progressBar.getProgress();
            // Fast then slow: +8 below 800, then +1 below 900, after which it holds at 900.
            if (i < 800) {
                i += 8;
            } else if (i < 900) {
                i++;
            }
            fragment.progressBar.setProgress(i);
        }
    }
}
