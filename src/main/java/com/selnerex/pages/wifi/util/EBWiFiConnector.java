/*
 * Connects the device to a Wi-Fi network and waits until the system reports the connection or 15
 * seconds pass. The public connect methods register a receiver for supplicant state changes and
 * give a task to the shared executor. connectNewNetwork and connectSavedNetwork take the lock,
 * start the connection and wait on a condition, blocking their calling thread. The receiver takes
 * the same lock, sets connected and signals when the current network ID equals pendingNetworkId in
 * the COMPLETED state.
 */
package com.selnerex.pages.wifi.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.selnerex.application.WifiApplication;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.util.HttpProcessManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EBWiFiConnector {

	// 由广播接收器在目标网络链接成功后置为true
	boolean connected = false;

	/**
	 * ID of the network being connected, -1 until a connect sets it; the receiver compares the
	 * current network against it.
	 */
	int pendingNetworkId = -1;

	/**
	 * Shared by the waiting thread and the receiver to guard connected and pendingNetworkId;
	 * connectedCondition is signalled when the pending network completes.
	 */
	Lock lock;
	Condition connectedCondition;
	Context context;
	WifiManager wifiManager;
	WiFiConnectReceiver wifiReceiver;
	WifiConnectListener listener;

	/**
	 * 创建链接器
	 * 
	 * @param context
	 *            调用所在环境
	 * @param listener
	 *            链接结果监听
	 */
	public EBWiFiConnector(Context context, WifiConnectListener listener) {
		this.context = context;
		this.lock = new ReentrantLock();
		this.connectedCondition = lock.newCondition();
		this.wifiManager = (WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE);
		this.wifiReceiver = new WiFiConnectReceiver(this);
		this.listener = listener;
	}

	/**
	 * 链接一个新的网络
	 * 
	 * @param data
	 *            链接到的WIFI
	 */
	public void connect(ShowWiFiData data) {
		registerConnectReceiver();
		HttpProcessManager.getInstance().getExecutor().execute(new ConnectNewNetworkTask(this, data));
	}

	/**
	 * 链接一个已保存的网络
	 * 
	 * @param data
	 *            链接到的WIFI
	 * @param netId
	 *            WIFI表示的一个Int值
	 */
	public void connect(ShowWiFiData data, int netId) {
		// -1: the network was never configured, so it is added as a new one.
		if (netId < 0) {
			connect(data);
			return;
		}
		registerConnectReceiver();
		HttpProcessManager.getInstance().getExecutor()
				.execute(new ConnectSavedNetworkTask(this, data, netId));
	}

	/**
	 * The receiver ends a connect's wait; the task that waits unregisters it.
	 */
	private void registerConnectReceiver() {
		context.registerReceiver(wifiReceiver,
				new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
	}

	/**
	 * 链接一个已保存的网络
	 * 
	 * @param data
	 *            链接到的WIFI
	 * @param netId
	 *            WIFI表示的一个Int值
	 * @return 成功或失败
	 */
	protected boolean connectSavedNetwork(ShowWiFiData data, int netId) {
		if (data == null) {
			return false;
		}

		// The lock is held from resetting connected until the wait, so no completion broadcast can
		// be handled between the reset and the await. await releases the lock while waiting, which
		// lets the receiver take it.
		lock.lock();
		this.connected = false;
		this.pendingNetworkId = netId;
		if (!wifiManager.enableNetwork(this.pendingNetworkId, true)) {
			// enable failed
			this.lock.unlock();
			return false;
		}

		// saveConfiguration stores the enabled network before reconnect asks the supplicant to
		// connect.
		wifiManager.saveConfiguration();

		if (!wifiManager.reconnect()) {
			// cannot reconnect
			this.lock.unlock();
			return false;
		}
		try {
			// await returns on a signal, on a 15-second timeout or on an interrupt; in every case
			// the result is whatever the receiver stored in connected.
			this.connectedCondition.await(15, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		lock.unlock();
		return this.connected;
	}

	/**
	 * 链接一个新的网络
	 * 
	 * @param data
	 *            链接到的WIFI
	 * @return 成功或失败
	 */
	protected boolean connectNewNetwork(ShowWiFiData data) {
		WifiConfiguration conf = new WifiConfiguration();

		// WifiConfiguration expects plain-text SSIDs and keys in double quotes, so the name home
		// becomes "home".
		conf.SSID = "\"" + data.getSsid() + "\"";

		if (!TextUtils.isEmpty(data.getPwd())) {
			// With a password, WEP networks get it as key 0 with no key management, and any other
			// type gets it as a pre-shared key. Without a password the network is configured as
			// open.
			if (data.getSecurityType() == SecurityType.WEP) {
				conf.wepKeys[0] = "\"" + data.getPwd() + "\"";
				conf.wepTxKeyIndex = 0;
				conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			} else {
				conf.preSharedKey = "\"" + data.getPwd() + "\"";
			}
		} else {
			conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}

		conf.status = WifiConfiguration.Status.ENABLED;

		wifiManager.disconnect();
		// addNetwork returns -1 if the configuration is rejected; enableNetwork then fails and
		// false is returned.
		this.pendingNetworkId = wifiManager.addNetwork(conf);

		lock.lock();

		this.connected = false;

		if (!wifiManager.enableNetwork(this.pendingNetworkId, true)) {
			// enable failed
			this.lock.unlock();
			return false;
		}

		try {
			// Same wait as for a saved network: up to 15 seconds, ended early by the receiver's
			// signal.
			this.connectedCondition.await(15, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		lock.unlock();
		return this.connected;
	}

	/**
	 * 判断目前是否处于WIFI链接状态
	 * 
	 * @return true为处于WIFI链接，否则为不是
	 */
	public boolean isWifiConnected() {

		// Checks only the Wi-Fi network type, using the application's context rather than the one
		// given to this connector.
		ConnectivityManager connectivityManager = (ConnectivityManager) WifiApplication
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public static class WiFiConnectReceiver extends BroadcastReceiver {

		final EBWiFiConnector connector;

		protected WiFiConnectReceiver(EBWiFiConnector connector) {
			this.connector = connector;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// 检查是否为Supplicant状态变化，即WIFI链接回调返回，才进行链接处理。
			if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent
					.getAction())) {

				// Taking the lock makes this wait while a connect is between resetting connected
				// and its await. Other networks and intermediate supplicant states leave connected
				// unchanged.
				this.connector.lock.lock();
				WifiInfo wifiInfo = this.connector.wifiManager
						.getConnectionInfo();
				// 检查链接是否正确，并且链接成功
				if (wifiInfo.getNetworkId() == this.connector.pendingNetworkId
						&& wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
					this.connector.connected = true;
					this.connector.connectedCondition.signalAll();
				}
				this.connector.lock.unlock();
			}
		}
	}

	public interface WifiConnectListener {
		/**
		 * 链接结果回调
		 * 
		 * @param isSuccess
		 *            链接结果，“true”即为成功，“false”为失败
		 */
		void onResult(boolean isSuccess);
	}
}
