/*
 * Comparator that sorts ShowWiFiData by signal percent, highest first.
 */
package com.selnerex.pages.wifi;

import com.selnerex.pages.wifi.model.ShowWiFiData;

import java.util.Comparator;

class SignalComparator implements Comparator {
    final EBWiFiManager manager;

    SignalComparator(EBWiFiManager ebWiFiManager) {
        manager = ebWiFiManager;
    }

    public int compare(Object first, Object second) {
        ShowWiFiData firstWiFi = (ShowWiFiData) first;
        ShowWiFiData secondWiFi = (ShowWiFiData) second;
        int result;
        // 80 vs 60 returns -1, 60 vs 80 returns 1 and equal percents return 0. A non-ShowWiFiData
        // argument makes the casts throw ClassCastException.
        if (firstWiFi.getSignalPercent() == secondWiFi.getSignalPercent())
            result = 0;
        else if (firstWiFi.getSignalPercent() > secondWiFi.getSignalPercent())
            return -1;
        else
            result = 1;
        return result;
    }
}
