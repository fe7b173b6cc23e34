/*
 * Lists devices on the local network and turns the device's hotspot off. Device listing reads the
 * kernel ARP table and posts the parsed entries on the default EventBus. probeClients then hands
 * each listed client to a background probe task along with its index and the last index. Hotspot
 * control calls WifiManager methods by reflection and then polls the hotspot state for up to about
 * five seconds. A single, lazily created instance owns the WifiManager.
 */
package com.selnerex.pages.wifi.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.selnerex.application.WifiApplication;
import com.selnerex.pages.wifi.event.GetDeviceListEvent;
import com.selnerex.pages.wifi.event.WiFiAddDeviceEvent;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginLog;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class EBWiFiAPManager {

	private WifiManager wifiManager;

	public static volatile EBWiFiAPManager instance = null;

	private EBWiFiAPManager() {
		init();
		// 初始化WifiManager服务
		wifiManager = (WifiManager) WifiApplication.getInstance().getSystemService(
				Context.WIFI_SERVICE);
	}

	/**
	 * Double-checked locking on the volatile field creates the instance at most once, even when
	 * several threads call this at the same time.
	 */
	public static EBWiFiAPManager getInstance() {
		if (instance == null) {
			synchronized (EBWiFiAPManager.class) {
				if (instance == null) {
					instance = new EBWiFiAPManager();
				}
			}
		}
		return instance;
	}

	private void init() {
	}

	/************************************ 操作arp列表 ************************************/

	/**
	 * 加载arp中的设备列表
	 */
	public void loadArpClients() {
		BufferedReader br = null;
		ArrayList<ClientScanResult> result = null;
		try {
			result = new ArrayList<ClientScanResult>();
			// The table has a header line and then one row per entry; splitting on runs of spaces
			// puts the IP in column 0 and the hardware address in column 3. For the header, column
			// 3 is "type", which fails the pattern and is skipped.
			br = new BufferedReader(new FileReader("/proc/net/arp"));
			String line;
			while ((line = br.readLine()) != null) {
				String[] splitted = line.split(" +");
				if (splitted != null && splitted.length >= 4) {
					String mac = splitted[3];

					// mac不为空，以00:开头无效，mac地址不匹配无效
					if (!TextUtils.isEmpty(mac) && !mac.startsWith("00:")
							&& mac.matches("..:..:..:..:..:..")) {
						result.add(new ClientScanResult(false, splitted[0],
								splitted[3], null, true));
					}
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
			}
		}
		// The event is posted even after an error: the list then holds the rows parsed so far, and
		// it is empty if the file could not be opened.
		EventBus.getDefault().post(new GetDeviceListEvent(result));
	}

	/**
	 * 探测arp中的设备列表
	 */
	public void probeClients(ArrayList<ClientScanResult> clients) {
		if (clients == null || clients.isEmpty()) {
			return;
		}
		// Every task and every event carries its own index and this last index.
		int max = clients.size() - 1;
		for (int i = 0; i < clients.size(); i++) {
			ClientScanResult client = clients.get(i);
			String ip = client.ip;

			// 跳过网关地址
			if (!TextUtils.isEmpty(ip) && ip.length() > 6) {
				String gateway = ip.substring(0, ip.length() - 2) + ".1";
				if (ip.equalsIgnoreCase(gateway)) {
					// Posted as a client that doesn't answer, so a gateway at the last index still
					// ends the scan.
					EventBus.getDefault().post(new WiFiAddDeviceEvent(null, i, max));
					continue;
				}
			}

			// Every other client goes, with its index, to a ClientProbeTask on the shared
			// HttpProcessManager executor.
			HttpProcessManager.getInstance().getExecutor()
					.execute(new ClientProbeTask(this, client, max, i));
		}
	}

	/************************************ 操作热点 ************************************/

	/**
	 * 关闭热点功能
	 */
	public void disableWifiAp() {
		// Passes false, so the call waits for the hotspot to leave the listed states and then
		// turns Wi-Fi back on.
		setWifiApEnabled(false);
	}

	/**
	 * 打开或关闭AccessPoint.
	 */
	private int setWifiApEnabled(boolean enabled) {
		int state = -1;

		// When enabling while Wi-Fi reports connection info, Wi-Fi is turned off and the thread
		// sleeps 1.5 seconds before the hotspot call.
		if (enabled && wifiManager.getConnectionInfo() != null) {
			wifiManager.setWifiEnabled(false);
			try {
				Thread.sleep(1500);
			} catch (Exception e) {
			}
		}

		try {
			String ssid = null;

			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				ssid = wifiInfo.getSSID();
				if (!TextUtils.isEmpty(ssid)) {
					if (ssid.equalsIgnoreCase("0x")) {
						ssid = null;
					} else {
						// Drops the first and last characters, the quotes around the name; a value
						// of "0x" is treated as no name.
						ssid = ssid.substring(1, ssid.length() - 1);
					}
				}
			}
			// setWifiApEnabled and getWifiApState are not public WifiManager API, so they are
			// looked up by reflection; any failure is logged and state stays -1.
			Method method = wifiManager.getClass().getMethod(
					"setWifiApEnabled", WifiConfiguration.class, boolean.class);
			WifiConfiguration netConfig = new WifiConfiguration();
			netConfig.SSID = ssid;
			method.invoke(wifiManager, netConfig, false);

			Method getStateMethod = wifiManager.getClass().getMethod("getWifiApState");
			// This state is read right after the call and is the value the method returns; the
			// waiting below does not update it.
			state = (Integer) getStateMethod.invoke(wifiManager);
		} catch (Exception e) {
			LoginLog.writeLog("e = " + e);
		}

		// 关闭热点开，等待wifi AP关闭放开。
		if (!enabled) {
			// Polls every 500 ms, at most 10 times (about 5 seconds), while the state is one of
			// the listed values. It then re-enables Wi-Fi even if the wait timed out, and a -1
			// from getWifiApState ends the wait at once.
			int timeout = 10;
			while (timeout > 0
					&& (getWifiApState() == 0 || getWifiApState() == 3 || getWifiApState() == 4)) {
				try {
					Thread.sleep(500);
					--timeout;
				} catch (Exception e) {
				}
			}
			wifiManager.setWifiEnabled(true);
		} else if (enabled) {
			int timeout = 10;
			while (timeout > 0
					&& (getWifiApState() == 2 || getWifiApState() == 1 || getWifiApState() == 4)) {
				try {
					Thread.sleep(500);
					--timeout;
				} catch (Exception e) {
				}
			}
		}

		return state;
	}

	/**
	 * 获取热点状态
	 */
	private int getWifiApState() {
		// Returns -1 when the lookup or the call fails; -1 matches none of the values that the
		// wait loops poll for.
		int result = -1;
		try {
			Method method = wifiManager.getClass().getMethod(
					"getWifiApState");
			result = (Integer) method.invoke(wifiManager);
		} catch (Exception e) {
			LoginLog.writeLog("getWifiAPState e = " + e);
		}
		return result;
	}

}
