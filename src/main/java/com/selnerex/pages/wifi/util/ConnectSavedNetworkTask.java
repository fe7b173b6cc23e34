/*
 * Works like the new-network task, but connects to the configuration saved under netId. It reads
 * the connector's context, wifiReceiver and listener fields, so all three must be set before it
 * runs.
 */
package com.selnerex.pages.wifi.util;

import com.selnerex.pages.wifi.model.ShowWiFiData;

/**
 * Runs a saved network's connect and its wait off the caller's thread, then reports the result.
 */
class ConnectSavedNetworkTask implements Runnable {
	final EBWiFiConnector connector;
	final ShowWiFiData data;
	final int netId;

	ConnectSavedNetworkTask(EBWiFiConnector connector, ShowWiFiData data, int netId) {
		this.connector = connector;
		this.data = data;
		this.netId = netId;
	}

	@Override
	public void run() {
		boolean success = connector.connectSavedNetwork(data, netId);
		// The supplicant receiver that connect registered is only needed for this wait.
		connector.context.unregisterReceiver(connector.wifiReceiver);
		// The listener is called on the thread running this task.
		connector.listener.onResult(success);
	}
}
