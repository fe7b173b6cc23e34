/*
 * Maps radio broadcasts to bus events. A change of the enabled state becomes
 * WiFiEnableChangeEvent, new scan results become FinishScanWiFiEvent, and every other action it
 * receives becomes LocalRefreshWiFiListEvent. Receivers such as NewWifiFragment act on these
 * events on the main thread.
 */
package com.selnerex.pages.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.selnerex.pages.wifi.event.FinishScanWiFiEvent;
import com.selnerex.pages.wifi.event.LocalRefreshWiFiListEvent;
import com.selnerex.pages.wifi.event.WiFiEnableChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * Turns the radio's broadcasts into the list's events: new scan results are read into the manager
 * first, and every change of the connection asks the list to refresh its linked row.
 */
class WiFiStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // When the extra is missing the state is UNKNOWN, which NewWifiFragment does not treat
            // as disabled.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN);
            EventBus.getDefault().post(new WiFiEnableChangeEvent(state));
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            // The scan is read into the manager before posting, so receivers of
            // FinishScanWiFiEvent see the new results.
            EBWiFiManager.getInstance().scanWiFi();
            EventBus.getDefault().post(new FinishScanWiFiEvent());
        } else {
            EventBus.getDefault().post(new LocalRefreshWiFiListEvent());
        }
    }
}
