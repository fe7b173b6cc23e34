/*
 * Turns a connect result into an immediate message on the manager's handler: 2 for success, 1 for
 * failure. The manager's listener therefore hears it on that handler's thread and not on the
 * thread that reported the result.
 */
package com.selnerex.pages.wifi;

import com.selnerex.pages.wifi.util.EBWiFiConnector;

/**
 * A password connect's result, passed on through the manager's handler to its listener.
 */
class DelayedConnectListener implements EBWiFiConnector.WifiConnectListener {
    final EBWiFiManager manager;

    DelayedConnectListener(EBWiFiManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean isSuccess) {
        manager.handler.sendEmptyMessageDelayed(isSuccess ? 2 : 1, 0);
    }
}
