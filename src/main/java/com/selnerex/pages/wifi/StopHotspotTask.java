/*
 * Runnable that stops the hotspot when run; it keeps the ConnectButtonClickListener it was made
 * with as a field.
 */
package com.selnerex.pages.wifi;

class StopHotspotTask implements Runnable {
    final ConnectButtonClickListener clickListener;

    StopHotspotTask(ConnectButtonClickListener listener) {
        clickListener = listener;
    }

    public void run() {
        // Only stops the hotspot through the EBWiFiManager singleton.
        EBWiFiManager.getInstance().stopHotspot();
    }
}
