/*
 * Holds one device found on the local network: its IP, hardware address, host name and two flags.
 * It converts to and from JSON with Gson, which uses the public field names as keys.
 */
package com.selnerex.pages.wifi.util;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ClientScanResult implements KeepBase{

	public String ip;
	public String mac;
	public String hostName;
	public boolean isReachable;
	public boolean isSelfDevice;

	public ClientScanResult(boolean isSelfDevice, String ip, String mac,
			String name, boolean reachable) {
		this.isSelfDevice = isSelfDevice;
		this.ip = ip;
		this.mac = mac;
		this.hostName = name;
		this.isReachable = reachable;
	}

	/**
	 * Returns null for null input and for text that Gson rejects as malformed.
	 */
	public static ClientScanResult getFromJson(String source) {
		ClientScanResult model = null;
		if (source != null) {
			Gson gson = new Gson();
			try {
				model = gson.fromJson(source, ClientScanResult.class);
			} catch (JsonSyntaxException e) {
			}
		}
		return model;
	}

	/**
	 * Returns null when the source is null.
	 */
	public static String toJsonString(ClientScanResult source) {
		String target = null;
		if (source != null) {
			Gson gson = new Gson();
			try {
				target = gson.toJson(source);
			} catch (JsonSyntaxException e) {
			}
		}
		return target;
	}

}
