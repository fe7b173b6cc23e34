/*
 * Passes a connect outcome from any thread to the manager's listener on the main thread. Messages
 * carry only a what code, and the listener is read when each message is handled.
 */
package com.selnerex.pages.wifi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a password connect's outcome to the manager's listener on the main thread: message 1 is a
 * failure, 2 a success.
 */
class WiFiHandler extends Handler {
    final EBWiFiManager manager;

    WiFiHandler(EBWiFiManager manager) {
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread sent
        // the message.
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read at handling time: the listener set then hears the result, and with none set the
        // message is dropped. Codes other than 1 and 2 are ignored as well.
        EBWiFiManager.ConnectWiFiListener listener = manager.connectListener;
        if (listener == null) {
            return;
        }
        if (msg.what == 2) {
            listener.onConnectSuccess();
        } else if (msg.what == 1) {
            listener.onConnectFailure();
        }
    }
}
