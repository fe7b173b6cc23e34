/*
 * A Runnable that checks whether one ARP client answers and reports the outcome over the default
 * EventBus. It carries index and max so that a subscriber can place each result among the others.
 */
package com.selnerex.pages.wifi.util;

import com.selnerex.pages.wifi.event.WiFiAddDeviceEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Checks that one ARP client answers, then posts it (or null when it doesn't) with its index and
 * the last index.
 */
class ClientProbeTask implements Runnable {
	final EBWiFiAPManager manager;
	final ClientScanResult client;
	final int max;
	final int index;

	ClientProbeTask(EBWiFiAPManager manager, ClientScanResult client, int max, int index) {
		this.manager = manager;
		this.client = client;
		this.max = max;
		this.index = index;
	}

	@Override
	public void run() {
		try {
			// This blocks for up to 1000 ms. The flag is written on the shared client object, so
			// the posted object carries the result.
			client.isReachable = InetAddress.getByName(client.ip).isReachable(1000);
		} catch (IOException e) {
			client.isReachable = false;
		}
		EventBus.getDefault().post(new WiFiAddDeviceEvent(client.isReachable ? client : null, index, max));
	}
}
