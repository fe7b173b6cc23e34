/*
 * Blocks its worker thread on connectNewNetwork, then uses the connector's context, wifiReceiver
 * and listener fields directly, so all three must be set before this task runs.
 */
package com.selnerex.pages.wifi.util;

import com.selnerex.pages.wifi.model.ShowWiFiData;

/**
 * Runs a new network's connect and its wait off the caller's thread, then reports the result.
 */
class ConnectNewNetworkTask implements Runnable {
	final EBWiFiConnector connector;
	final ShowWiFiData data;

	ConnectNewNetworkTask(EBWiFiConnector connector, ShowWiFiData data) {
		this.connector = connector;
		this.data = data;
	}

	@Override
	public void run() {
		boolean success = connector.connectNewNetwork(data);
		// The supplicant receiver that connect registered is only needed for this wait.
		connector.context.unregisterReceiver(connector.wifiReceiver);
		// The listener is called on whichever thread ran this task.
		connector.listener.onResult(success);
	}
}
