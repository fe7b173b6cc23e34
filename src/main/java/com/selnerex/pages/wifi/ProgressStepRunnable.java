/*
 * One tick of an ongoing connect. If the fragment still shows this network, it refreshes the speed
 * result and advances the bar.
 */
package com.selnerex.pages.wifi;

import com.selnerex.pages.wifi.model.ShowWiFiData;

class ProgressStepRunnable implements Runnable {
    final NewWifiFragment fragment;
    final ShowWiFiData data;

    ProgressStepRunnable(NewWifiFragment wifiFragment, ShowWiFiData wifiData) {
        fragment = wifiFragment;
        data = wifiData;
    }

    public void run() {
        if (fragment.isSameWiFi(data)) {
            NewWifiFragment.showSpeedResult(fragment, data);
            int progress = fragment.progressBar.getProgress();
            // Moves 8 per tick below 800, then 1 per tick, and stops at 900. For example, 796
            // becomes 804 and 899 becomes 900, which then stays 900.
            if (progress < 800) {
                progress += 8;
            } else if (progress < 900) {
                progress++;
            }
            fragment.progressBar.setProgress(progress);
        }
    }
}
