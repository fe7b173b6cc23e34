/*
 * Applies one progress step of a finishing connect attempt to the fragment's progress bar. Once
 * the bar reaches its 1000 maximum, it shows the outcome a single time. Each instance carries a
 * step, the network, whether the connect succeeded and whether it was an automatic link. On
 * success it updates the status view, may share the network, marks the adapter connected and
 * uploads the Wi-Fi list. On failure it shows the fail text and connect dialog and posts a
 * ConnectSpecialWiFiEvent.
 */
package com.selnerex.pages.wifi;

import android.view.View;

import com.selnerex.R;
import com.selnerex.pages.wifi.event.ConnectSpecialWiFiEvent;
import com.selnerex.pages.wifi.model.LinkedWiFi;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.pages.wifi.util.SecurityType;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginLog;

import de.greenrobot.event.EventBus;

class ConnectResultRunnable implements Runnable {
    final NewWifiFragment fragment;
    final ShowWiFiData data;
    final int progressStep;
    final boolean connected;
    final boolean autoLink;

    ConnectResultRunnable(NewWifiFragment wifiFragment, ShowWiFiData wifiData, int step, boolean isConnected, boolean isAutoLink) {
        fragment = wifiFragment;
        data = wifiData;
        progressStep = step;
        connected = isConnected;
        autoLink = isAutoLink;
    }

    public void run() {
        // A result for a network the fragment no longer shows is dropped without touching the bar.
        if (fragment.isSameWiFi(data)) {
            // Adds the step to the current value, e.g. 700 + 30 = 730. It hides the bar only at
            // 1000 or above.
            int progress = progressStep + fragment.progressBar.getProgress();
            fragment.progressBar.setProgress(progress);
            if (progress >= 1000) {
                fragment.progressBar.setVisibility(View.INVISIBLE);
                // Stops the repeating timer that posts these steps, so ticks stop once the bar is
                // full. The timer may already be null.
                if (fragment.timer != null) {
                    fragment.timer.cancel();
                    fragment.timer.purge();
                }
                // resultShown makes the outcome show once; the ONGOING case in
                // DetailStatusRunnable clears it for the next run.
                if (!fragment.resultShown) {
                    fragment.resultShown = true;
                    if (connected) {
                        NewWifiFragment.setStatusVisibility(fragment, View.VISIBLE);
                        fragment.statusText.setText(data.getSsid());
                        LinkedWiFi linkedWiFi = LoginDataHelper.getInstance().toLinkedWiFi(data);
                        NewWifiFragment.updateStatusView(fragment, 2, data);
                        NewWifiFragment.showStatusView(fragment, true);
                        LoginLog.writeLog((new StringBuilder()).append("isAutoLink = ").append(autoLink).append(" showWiFiData.getSecurityType() = ").append(data.getSecurityType()).toString());
                        // Shares the network after a manual connect, or after any connect to an
                        // open network. Automatic links to secured networks are not shared. For
                        // open networks the password is blanked first.
                        if (!autoLink || SecurityType.NONE.equals(data.getSecurityType())) {
                            if (SecurityType.NONE.equals(data.getSecurityType()))
                                linkedWiFi.pwd = "";
                            NewWifiFragment.shareWiFi(fragment, linkedWiFi, 1);
                        }
                        LoginLog.writeLog("\u8FDE\u63A5\u6210\u529F\u300B\u300B\u300B");
                        fragment.adapter.setConnected(true, data);
                        // Networks of show type 2 also get their detail requested. Every success
                        // ends by uploading the Wi-Fi list.
                        if (data.getShowType() == 2)
                            fragment.requestWifiDetail(data);
                        fragment.uploadWifiList();
                    } else {
                        // Failure path: status state 3 and the fail text, status hidden with GONE,
                        // then the connect dialog offered with the same autoLink flag.
                        NewWifiFragment.updateStatusView(fragment, 3, data);
                        fragment.statusText.setText(fragment.getResources().getString(R.string.wifi_connect_fail));
                        NewWifiFragment.setStatusVisibility(fragment, View.GONE);
                        NewWifiFragment.showConnectDialog(fragment, data, autoLink);
                        fragment.adapter.setConnected(false, data);
                        LoginLog.writeLog("updateFinishProgressBar connect fail\u300B\u300B\u300B");
                        EventBus.getDefault().post(new ConnectSpecialWiFiEvent(false, data));
                    }
                }
            } else {
                // Below 1000 the bar is kept visible while the steps continue.
                fragment.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
