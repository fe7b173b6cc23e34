/*
 * Behaves exactly like NewConnectListener and passes the same three values to its constructor.
 */
package com.selnerex.pages.wifi;

import com.selnerex.pages.wifi.model.ShowWiFiData;

/**
 * A saved network's reconnect result, posted the same way as a new network's.
 */
class ReconnectListener extends NewConnectListener {

    ReconnectListener(EBWiFiManager manager, ShowWiFiData data, boolean firmSecret) {
        super(manager, data, firmSecret);
    }
}
