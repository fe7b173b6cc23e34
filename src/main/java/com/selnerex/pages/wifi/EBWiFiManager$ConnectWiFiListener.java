package com.selnerex.pages.wifi;

/**
 * Passed to connectWithPassword. The manager keeps only the most recent listener.
 */
public interface EBWiFiManager$ConnectWiFiListener {
	public void onConnectSuccess();

	public void onConnectFailure();
}
