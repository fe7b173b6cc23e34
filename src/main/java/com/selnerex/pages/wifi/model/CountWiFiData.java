/*
 * Gson serializes the four public fields by name into a JSON object. The static toJsonString turns
 * that JSON into the string the count sends.
 */
package com.selnerex.pages.wifi.model;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;

/**
 * The network a connection was made to, sent Base64-encoded as the data of a Wi-Fi count.
 */
public class CountWiFiData implements KeepBase {
	public String ssid;
	public String bssid;
	public String pwd;
	public String info;

	public CountWiFiData(String ssid, String bssid, String pwd, String info) {
		this.ssid = ssid;
		this.bssid = bssid;
		this.pwd = pwd;
		this.info = info;
	}

	public static String toJsonString(CountWiFiData data) {
		// A null argument gives null. Gson leaves out null fields by default, so ssid "Cafe" with
		// the rest null gives {"ssid":"Cafe"}.
		return data == null ? null : new Gson().toJson(data);
	}
}
