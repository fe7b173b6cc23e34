package com.selnerex.pages.wifi;

class ConnectButtonRefreshTask implements Runnable {
    final ConnectButtonClickListener clickListener;

    ConnectButtonRefreshTask(ConnectButtonClickListener listener) {
        clickListener = listener;
    }

    public void run() {
        // Only stops the hotspot through the EBWiFiManager singleton.
        EBWiFiManager.getInstance().stopHotspot();
    }
}
