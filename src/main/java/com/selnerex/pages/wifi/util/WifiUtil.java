/*
 * Stateless helpers for Wi-Fi data. They classify scan-result capability strings, ask the platform
 * WifiManager whether the hotspot is on, and strip one pair of quotes from an SSID.
 */
package com.selnerex.pages.wifi.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.selnerex.application.WifiApplication;

import java.lang.reflect.Method;

public class WifiUtil {

	/**
	 * Reads the security from a scan result's capabilities, e.g. "[WPA2-PSK-CCMP][ESS]" gives
	 * PSK. A null or plain "[ESS]" gives NONE.
	 */
	public static SecurityType getSecurityType(String capabilities) {
		if (capabilities == null) {
			return SecurityType.NONE;
		}
		// Order matters here. WEP is tested first, and a string naming both kinds, such as
		// "[WPA2-EAP-CCMP][WPA2-PSK-CCMP]", gives PSK.
		if (capabilities.contains("WEP")) {
			return SecurityType.WEP;
		} else if (capabilities.contains("PSK") || capabilities.contains("SAE")) {
			// SAE, the WPA3 personal mode, is grouped with PSK because both use a passphrase.
			return SecurityType.PSK;
		} else if (capabilities.contains("EAP")) {
			return SecurityType.EAP;
		}
		return SecurityType.NONE;
	}

	/**
	 * 热点是否开启; the hidden isWifiApEnabled is reached by reflection, and a failure reads as off.
	 */
	public static boolean isWifiApEnabled() {
		WifiManager wifiManager = (WifiManager) WifiApplication.getInstance().getSystemService(
				Context.WIFI_SERVICE);
		try {
			// getMethod finds only public methods. A missing method, a failed invocation or a null
			// result all end in the catch.
			Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
			return (Boolean) method.invoke(wifiManager);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Drops one pair of surrounding double quotes: "\"Home\"" gives Home; other names are kept.
	 */
	public static String trimQuotes(String ssid) {
		if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			return ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
}
