/*
 * Sends one "log_wifi" statistics record for a network through StatisticsUtil. The record combines
 * the app channel id, the environment read from the application context and the network's merchant
 * id.
 */
package com.selnerex.pages.wifi;

import com.selnerex.common.device.AppEnvUtils;
import com.selnerex.common.runtime.ApplicationDelegate;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.util.AppUtil;
import com.selnerex.util.StatisticsUtil;

class WiFiStatisticsRunnable implements Runnable {
    final NewWifiFragment fragment;
    final ShowWiFiData data;

    WiFiStatisticsRunnable(NewWifiFragment wifiFragment, ShowWiFiData wifiData) {
        fragment = wifiFragment;
        data = wifiData;
    }

    public void run() {
        String channelId = AppUtil.getChannelId();
        String environment = AppEnvUtils.getEnvironment(ApplicationDelegate.getContext());
        // Taken from the network passed in, so each record belongs to that hotspot.
        String merchantId = data.getMerchantId();
        StatisticsUtil.getInstance().sendRecord("log_wifi", channelId, environment, merchantId);
    }
}
