package com.selnerex.pages.wifi;

class ConnectButtonRefreshTask implements Runnable {
    final ConnectButtonClickListener clickListener;

    ConnectButtonRefreshTask(ConnectButtonClickListener ConnectButtonClickListener1) {
        clickListener = ConnectButtonClickListener1;
    }

    public void run() {
        // Only stops the hotspot through the EBWiFiManager singleton.
        EBWiFiManager.getInstance().stopHotspot();
    }
}
