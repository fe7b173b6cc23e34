/*
 * Runnable that shares an event's network again through the fragment.
 */
package com.selnerex.pages.wifi;

import com.selnerex.pages.wifi.event.ShareWiFiEvent;

class ShareEventRunnable implements Runnable {
    final NewWifiFragment fragment;
    final ShareWiFiEvent event;

    ShareEventRunnable(NewWifiFragment wifiFragment, ShareWiFiEvent shareEvent) {
        fragment = wifiFragment;
        event = shareEvent;
    }

    public void run() {
        // The pre-increment changes the event's own shareType before passing it on. A type of 1 is
        // passed as 2, and each rerun of the same event moves one higher.
        NewWifiFragment.shareWiFi(fragment, event.linkedWiFi, ++event.shareType);
    }
}
