/*
 * Forwards a connect result to the manager together with the network and firmSecret flag it was
 * built with. postConnectEvent can then report which network the result belongs to.
 */
package com.selnerex.pages.wifi;

import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.pages.wifi.util.EBWiFiConnector;

/**
 * A new network's connect result, posted as ConnectWiFiEvent code 3 or 2.
 */
class NewConnectListener implements EBWiFiConnector.WifiConnectListener {
    final EBWiFiManager manager;
    final ShowWiFiData data;
    /**
     * Passed through unchanged to postConnectEvent.
     */
    final boolean firmSecret;

    NewConnectListener(EBWiFiManager manager, ShowWiFiData data, boolean firmSecret) {
        this.manager = manager;
        this.data = data;
        this.firmSecret = firmSecret;
    }

    @Override
    public void onResult(boolean isSuccess) {
        manager.postConnectEvent(isSuccess, data, firmSecret);
    }
}
