package com.selnerex.pages.wifi;

import com.selnerex.pages.wifi.model.ShowWiFiData;

import java.util.Comparator;

class SignalComparator implements Comparator {
    final EBWiFiManager manager;

    SignalComparator(EBWiFiManager param) {
        manager = param;
    }

    /**
     * Strongest signal first: a higher percent returns -1, a lower one 1, and equal percents 0.
     */
    public int compare(Object obj, Object obj1) {
        ShowWiFiData showwifidata = (ShowWiFiData) obj;
        ShowWiFiData showwifidata1 = (ShowWiFiData) obj1;
        int i;
        if (showwifidata.getSignalPercent() == showwifidata1.getSignalPercent())
            i = 0;
        else if (showwifidata.getSignalPercent() > showwifidata1.getSignalPercent())
            return -1;
        else
            i = 1;
        return i;
    }
}
