/*
 * Stores the device's IP address, MAC address and model name on the activity, then posts message 1
 * so the device list is rebuilt.
 */
package com.selnerex.pages.wifi.activity;

import android.os.Build;

import com.selnerex.pages.wifi.EBWiFiManager;
import com.selnerex.util.NormalTools;

class DeviceInfoRunnable implements Runnable {
    final WiFiClientManagerActivity activity;

    DeviceInfoRunnable(WiFiClientManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ipAddress = EBWiFiManager.getInstance().getIpAddress();
        activity.macAddress = NormalTools.getMacAddress(activity);
        activity.hostName = Build.MODEL;
        // Sent only after all three fields are assigned.
        activity.uiHandler.sendEmptyMessage(1);
    }
}
