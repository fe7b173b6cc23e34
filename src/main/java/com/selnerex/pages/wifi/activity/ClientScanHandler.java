/*
 * Drives the client-scan screen by switching on message codes from the activity's uiHandler. Code
 * 1 fills the device adapter, code 2 starts a poller, code 3 moves the progress bar, and code 4
 * ends scanning and starts a finishing run. The runnables started by codes 2 and 4 only post code
 * 3 back every 100 ms, so their progress changes are applied here. They share the activity's
 * scanning flag and progress bar, which they read to decide when to stop.
 */
package com.selnerex.pages.wifi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnerex.pages.wifi.util.ClientScanResult;

import java.util.ArrayList;

class ClientScanHandler extends Handler {
    /**
     * The runnables reach the activity's progress bar, scanning flag and uiHandler through this
     * field.
     */
    final WiFiClientManagerActivity activity;

    ClientScanHandler(WiFiClientManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                ArrayList<ClientScanResult> devices = new ArrayList<ClientScanResult>();
                // The list holds at most the one device from buildScanResult; a null result leaves
                // it empty, and setDevices then clears the rows.
                ClientScanResult selfDevice = activity.buildScanResult();
                if (selfDevice != null)
                    devices.add(selfDevice);
                activity.deviceAdapter.setDevices(devices);
                break;
            }
            case 2 : {
                new Thread(new ProgressPollRunnable(this)).start();
                break;
            }

            case 3: {
                Bundle data = msg.getData();
                int step = 0;
                if (data != null) {
                    step = data.getInt("UPDATE_PROGRESS_STEP");
                }

                // The bar runs to 1000. With no step it gains 8 below 800, then 1 up to 899, and
                // nothing from 900 on, so polling alone stalls short of the end: from 0 it reaches
                // 800 after 100 messages (10 s) and 900 after 100 more. A positive step applies in
                // every range.
                int currentProgress = activity.progressBar.getProgress();
                if (currentProgress < 800) {
                    if (step > 0) {
                        currentProgress = currentProgress + step;
                    } else {
                        currentProgress = currentProgress + 8;
                    }
                } else if (currentProgress < 900) {
                    if (step > 0) {
                        currentProgress = currentProgress + step;
                    } else {
                        currentProgress = currentProgress + 1;
                    }
                } else {
                    if (step > 0) {
                        currentProgress = currentProgress + step;
                    }
                }
                activity.progressBar.setProgress(currentProgress);

                if (currentProgress >= 1000) {
                    activity.showRescanButton();
                } else {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4: {
                // Clearing the flag lets the code-2 poller leave its loop at its next check.
                activity.scanning = false;
                // Integer division of the remaining distance by 10; e.g. at 905 the gap is 9, and
                // progress goes 914, 923, ..., 995, 1004, then stops.
                int gap = (1000 - activity.progressBar.getProgress())/10;
                new Thread(new ProgressUpdateRunnable(this, gap)).start();
                break;
            }
        }
    }

}
