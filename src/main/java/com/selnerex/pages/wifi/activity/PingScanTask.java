/*
 * Pings host numbers 2 through 255 on the current subnet in the background, then calls
 * loadAddedDevices on the activity. Each ping runs in its own process started by Runtime.exec,
 * which is not waited on, so the loop ends once the processes are started, not when their replies
 * come.
 */
package com.selnerex.pages.wifi.activity;

import com.selnerex.common.common.AsyncTask;
import com.selnerex.pages.wifi.EBWiFiManager;
import com.selnerex.util.LoginLog;

import java.io.IOException;

class PingScanTask extends AsyncTask {
    final WiFiClientManagerActivity activity;

    PingScanTask(WiFiClientManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String subnetPrefix = EBWiFiManager.getInstance().getSubnetPrefix();
        LoginLog.writeLog("start scan ");
        // The number is appended directly to the prefix; a failed exec is logged and the loop goes
        // on to the next address.
        for (int ip = 2; ip < 256; ip++) {
            String address = subnetPrefix + ip;
            try {
                Runtime.getRuntime().exec("ping -c 1 -w 3 " + address);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LoginLog.writeLog("scanFinished");
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        activity.loadAddedDevices();
    }

}
