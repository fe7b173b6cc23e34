package com.selnerex.pages.wifi;

import com.selnerex.common.device.AppEnvUtils;
import com.selnerex.common.runtime.ApplicationDelegate;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.util.AppUtil;
import com.selnerex.util.StatisticsUtil;

class WiFiStatisticsRunnable implements Runnable {
    final NewWifiFragment fragment;
    final ShowWiFiData data;

    WiFiStatisticsRunnable(NewWifiFragment fragment1, ShowWiFiData showwifidata) {
        fragment = fragment1;
        data = showwifidata;
    }

    /**
     * Sends one log_wifi record with the channel id, app environment and this network's merchant
     * id; the outcome is not checked.
     */
    public void run() {
        String s = AppUtil.getChannelId();
        String s1 = AppEnvUtils.getEnvironment(ApplicationDelegate.getContext());
        String s2 = data.getMerchantId();
        StatisticsUtil.getInstance().sendRecord("log_wifi", s, s1, s2);
    }
}
