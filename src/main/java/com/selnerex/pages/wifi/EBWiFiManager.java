/*
 * A process-wide singleton around the system WifiManager that builds the list of visible networks
 * and starts connections. scanWiFi reads the scan results and drops blank names and four blocked
 * name patterns. It then sorts the rest and copies saved fields from LoginDataHelper onto entries
 * with a matching BSSID, before copying the result into the filtered list. The connect methods
 * save the network, record it in connectingWiFi, post a ConnectWiFiEvent and hand the work to an
 * EBWiFiConnector whose listener holds this manager. connectWithPassword reports bad input through
 * WiFiHandler instead. release() clears the singleton, the receiver and the WifiManager field, and
 * the next getInstance() then builds a new manager.
 */
package com.selnerex.pages.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.selnerex.application.WifiApplication;
import com.selnerex.pages.wifi.event.ConnectWiFiEvent;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.pages.wifi.util.EBWiFiAPManager;
import com.selnerex.pages.wifi.util.EBWiFiConnector;
import com.selnerex.pages.wifi.util.SecurityType;
import com.selnerex.pages.wifi.util.WifiUtil;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class EBWiFiManager {
	private static EBWiFiManager instance = null;
	/**
	 * Makes registerReceiver and unregisterReceiver each act once per registration. release() also
	 * resets it.
	 */
	private boolean receiverRegistered;
	WifiManager wifiManager;
	private ArrayList<ShowWiFiData> scanList;
	private ArrayList<ShowWiFiData> filteredWiFis;
	WiFiHandler handler;
	/**
	 * The network most recently handed to a connector by connectWiFi or connectInternal. Nothing
	 * in this class clears it.
	 */
	ShowWiFiData connectingWiFi;
	private final int idleState = 0;
	private final int connectingState = 1;
	private WiFiStateReceiver wifiReceiver = new WiFiStateReceiver();

	/**
	 * Set by connectWithPassword, but only once the BSSID check has passed.
	 */
	EBWiFiManager.ConnectWiFiListener connectListener;

	public EBWiFiManager() {
		wifiManager = (WifiManager) WifiApplication.getInstance().getSystemService(
				Context.WIFI_SERVICE);
		scanList = new ArrayList<ShowWiFiData>();
		handler = new WiFiHandler(this);
	}

	/**
	 * Lazy creation with double-checked locking. After release() sets instance to null, the next
	 * call builds a new manager with a new receiver and handler.
	 */
	public static EBWiFiManager getInstance() {
		if (instance == null) {
			synchronized (EBWiFiManager.class) {
				if (instance == null) {
					instance = new EBWiFiManager();
				}
			}
		}
		return instance;
	}

	/**
	 * @Description：注册wifi状态变化广播接收器
	 * @param context
	 */
	public void registerReceiver(Context context) {
		if (context == null) {
			return;
		}
		// This is a no-op after release(), which nulls the receiver, and while already registered,
		// so the same receiver is never registered twice.
		if ((wifiReceiver == null) || receiverRegistered) {
			return;
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
		context.registerReceiver(wifiReceiver, filter);
		receiverRegistered = true;
	}

	/**
	 * @Description：释放资源
	 */
	public void release() {
		// unregisterReceiver has to run before this call, because afterwards the receiver
		// reference is null and unregisterReceiver does nothing.
		instance = null;
		wifiReceiver = null;
		wifiManager = null;
		receiverRegistered = false;
	}

	/**
	 * @Description：解注册wifi状态接收器
	 */
	public void unregisterReceiver(Context context) {
		if (context == null) {
			return;
		}
		if (wifiReceiver != null && receiverRegistered) {
			context.unregisterReceiver(wifiReceiver);
			receiverRegistered = false;
		}
	}

	/**
	 * @Description：请求服务器获取wifi
	 */
	public void requestWiFiFromServer() {
		if (wifiManager != null) {
			// Skipped after release(), when wifiManager is null. Otherwise the work is queued on
			// the shared HTTP task manager instead of running here.
			HttpProcessManager.getInstance().getTaskManager().addTask(new WifiScanTask(this));
		}
	}

	/**
	 * @Description：获取扫描结果
	 */
	public ArrayList<ShowWiFiData> getScanList() {
		return scanList;
	}

	public ArrayList<ShowWiFiData> getFilteredList() {
		return filteredWiFis;
	}

	/**
	 * @Description：处理手机扫描到的wifi
	 */
	public void scanWiFi() {
		// A null result leaves scanList and filteredWiFis as they were, and filteredWiFis stays
		// null until the first non-null scan. Sorting happens before the merge, and the merge does
		// not reorder.
		List<ScanResult> foundList = wifiManager.getScanResults();
		if (foundList != null) {
			scanList = new ArrayList<ShowWiFiData>();
			for (ScanResult result : foundList) {
				boolean allowed = isAllowedSsid(result.SSID);
				if (!allowed) {// 特定的wifi不添加到显示列表
					continue;
				}
				scanList.add(new ShowWiFiData(result));
			}
			sortBySignal(scanList);
			mergeLoginData();
			// A separate list over the same element objects. Removing from one list leaves the
			// other intact, but field changes show in both.
			filteredWiFis = new ArrayList<ShowWiFiData>();
			filteredWiFis.addAll(scanList);
		}
	}

	/**
	 * Drops null entries, and entries of show type 2, 4 or 6 that lack a BSSID or SSID. Other show
	 * types keep their entries even when fields are blank. Stepping i back after a remove
	 * re-checks the element that shifted into slot i.
	 */
	private void removeInvalid(ArrayList<ShowWiFiData> wifiList) {
		if (wifiList == null || wifiList.isEmpty()) {
			return;
		}
		int i = 0;
		for (; i < wifiList.size(); i++) {
			ShowWiFiData wifi = wifiList.get(i);
			if (wifi == null) {
				wifiList.remove(i);
				i--;
				continue;
			}
			if (wifi.getShowType() == 2
					|| wifi.getShowType() == 4
					|| wifi.getShowType() == 6) {
				if (TextUtils.isEmpty(wifi.getBssid())
						|| TextUtils.isEmpty(wifi.getSsid())) {
					wifiList.remove(i);
					i--;
				}
			}
		}
	}

	/**
	 * Runs removeInvalid, then drops any entry without an SSID or BSSID, then keeps only the first
	 * entry for each SSID. Example: [a:Home, b:Cafe, c:Home, d:Home] collects c and d, and the
	 * contains check stops d being added twice, leaving [a, b]. Removal waits until the end so the
	 * index loops don't shift during comparison. Synchronized on the manager, like mergeLoginData.
	 */
	public synchronized void removeDuplicates(ArrayList<ShowWiFiData> wifiList) {
		removeInvalid(wifiList);
		if (wifiList == null || wifiList.isEmpty()) {
			return;
		}
		ArrayList<ShowWiFiData> deletedList = new ArrayList<ShowWiFiData>();
		for (int i = 0; i < wifiList.size(); i++) {
			ShowWiFiData wifi = wifiList.get(i);
			if (wifi == null || TextUtils.isEmpty(wifi.getSsid())
					|| TextUtils.isEmpty(wifi.getBssid())) {
				wifiList.remove(i);
				i--;
				continue;
			}
			for (int j = i + 1; j < wifiList.size(); j++) {
				ShowWiFiData laterWifi = wifiList.get(j);
				// Later entries with an empty SSID are skipped here. The outer loop removes them
				// when it reaches them.
				if (laterWifi == null || TextUtils.isEmpty(laterWifi.getSsid())) {
					continue;
				}
				if (wifi.getSsid().equals(laterWifi.getSsid())
						&& !deletedList.contains(laterWifi)) {
					deletedList.add(laterWifi);
				}
			}
		}
		for (int j = 0; j < deletedList.size(); j++) {
			if (deletedList.get(j) != null) {
				// ArrayList.remove(Object) removes the first element equal to the given one.
				wifiList.remove(deletedList.get(j));
			}

		}
	}

	/**
	 * @Description：合并本地持久化数据
	 */
	private synchronized void mergeLoginData() {
		// Copies the saved fields onto each scanned entry whose BSSID matches a saved one,
		// ignoring case. SSID and BSSID are never overwritten. If several saved entries share a
		// BSSID, the last one's values win. Entries with an empty BSSID are never matched.
		ArrayList<ShowWiFiData> localList = LoginDataHelper.getInstance().getSavedWiFiList();
		if (localList == null || localList.size() == 0) {
			return;
		}
		if (scanList == null || scanList.size() == 0) {
			return;
		}
		for (ShowWiFiData data : scanList) {
			if (TextUtils.isEmpty(data.getBssid())) {
				continue;
			}
			for (ShowWiFiData local : localList) {
				if (data.getBssid().equalsIgnoreCase(local.getBssid())) {
					data.setCategory(local.getCategory());
					data.setPwd(local.getPwd());
					data.setMerchantId(local.getMerchantId());
					data.setShowType(local.getShowType());
					data.setCount(local.getCount());
					data.setFirm(local.getFirm());
					data.setIsLinked(local.isLinked());
				}
			}
		}
	}

	/**
	 * @Description：过滤特定名称的wifi
	 * @param ssid
	 */

	private boolean isAllowedSsid(String ssid) {
		// Rejects null, empty and whitespace-only names, as well as any name that contains one of
		// the four listed substrings in any letter case. For example, a name of three spaces
		// returns false.
		if (TextUtils.isEmpty(ssid) || ssid.trim().length() == 0) {
			return false;
		} else if (ssid.toLowerCase().contains("cmcc")
				|| ssid.toLowerCase().contains("chinanet")
				|| ssid.toLowerCase().contains("16wifi")
				|| ssid.toLowerCase().contains("chinaunicom")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @Description：按照信号强度进行排序
	 * @param list
	 */
	private void sortBySignal(ArrayList<ShowWiFiData> list) {
		// Set on every call, before the size check. In the JDK this property selects the legacy
		// merge sort behind Collections.sort.
		java.lang.System
				.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		if (list == null || list.size() < 2) {
			return;
		}
		Collections.sort(list, new SignalComparator(this));
	}

	public boolean isWifiApOpen() {
		return WifiUtil.isWifiApEnabled();
	}

	/**
	 * @Description：关闭wifi热点
	 */
	public void stopHotspot() {
		EBWiFiAPManager.getInstance().disableWifiAp();
	}

	/**
	 * @Description：获取wifi的网络id
	 * @param wifiData
	 * @return 返回－1，代表该wifi未配置过
	 */
	public int getNetworkId(ShowWiFiData wifiData) {
		// A linear search for the first saved configuration whose SSID, after WifiUtil.trimQuotes,
		// exactly equals the data's SSID. BSSID is not compared, so two networks sharing a name
		// get the same id. Returns -1 when nothing matches or the list is null.
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		WifiConfiguration config = null;
		if (configs != null) {
			Iterator<WifiConfiguration> iterator = configs.iterator();
			while (iterator.hasNext()) {
				config = iterator.next();
				if (wifiData.getSsid().equals(WifiUtil.trimQuotes(config.SSID))) {
					return config.networkId;
				}
			}
		}
		return -1;
	}

	/**
	 * @Description：是否需要密码
	 * @param data
	 */
	public boolean needsPassword(ShowWiFiData data) {
		// Show type 2 always needs a password. Otherwise only SecurityType.NONE counts as open, so
		// a null security type also needs one.
		if (data == null) {
			return false;
		}

		if (data.getShowType() == 2) {
			return true;
		}
		SecurityType type = data.getSecurityType();
		if (SecurityType.NONE.equals(type)) {
			return false;
		} else {
			return true;
		}

	}

	public ShowWiFiData getCurrentWiFi() {
		// Returns null only when getConnectionInfo does. Otherwise it returns an object even when
		// no network is connected.
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null) {
			ShowWiFiData currentWiFi = new ShowWiFiData();
			String ssid = wifiInfo.getSSID();
			String bssid = wifiInfo.getBSSID();
			if (!TextUtils.isEmpty(ssid)) {
				// The system wraps SSIDs in quotes, so "Home" becomes Home. The value 0x becomes
				// null instead.
				if (!ssid.equalsIgnoreCase("0x")) {
					ssid = ssid.substring(1, ssid.length() - 1);
				} else {
					ssid = null;
				}

			}
			currentWiFi.setSsid(ssid);
			currentWiFi.setBssid(wifiInfo.getBSSID());
			// Dividing into 100 levels yields a value from 0 to 99.
			int signalPercent = WifiManager.calculateSignalLevel(
					wifiInfo.getRssi(), 100);
			currentWiFi.setSignalPercent(signalPercent);
			ArrayList<ShowWiFiData> list = LoginDataHelper.getInstance().getSavedWiFiList();
			// A saved entry with the same BSSID replaces the fresh object and gets the current
			// signal written onto it, so the stored object is changed in place.
			if (!TextUtils.isEmpty(bssid) && null != list) {
				for (ShowWiFiData showWiFiData : list) {
					if (bssid.equalsIgnoreCase(showWiFiData.getBssid())) {
						showWiFiData.setSignalPercent(signalPercent);
						currentWiFi = showWiFiData;
						break;
					}
				}
			}

			return currentWiFi;
		}
		return null;
	}

	public void connectWiFi(ShowWiFiData wifiData, int networkId,
			boolean firmSecret) {
		// Input without an SSID or BSSID is ignored and no event is posted. The network is saved
		// and recorded, then the code-1 event is posted, and only then is connect called with the
		// given network id.
		if (wifiData != null && !TextUtils.isEmpty(wifiData.getSsid())
				&& !TextUtils.isEmpty(wifiData.getBssid())) {
			LoginDataHelper.getInstance().saveWiFi(wifiData);
			this.connectingWiFi = wifiData;
			EBWiFiConnector connector = new EBWiFiConnector(WifiApplication.getInstance(),
					new ReconnectListener(this, wifiData, firmSecret));
			EventBus.getDefault().post(
					new ConnectWiFiEvent(1,
							wifiData, firmSecret));
			connector.connect(wifiData, networkId);
		}
	}

	/**
	 * Posts code 3 on success and code 2 on failure, passing the data and flag through unchanged.
	 */
	void postConnectEvent(boolean success, ShowWiFiData wifiData,
			boolean firmSecret) {
		if (success) {
			EventBus.getDefault().post(
					new ConnectWiFiEvent(3, wifiData,
							firmSecret));
		} else {
			EventBus.getDefault().post(
					new ConnectWiFiEvent(2, wifiData,
							firmSecret));
		}
	}

	/**
	 * 输入密码后连接
	 * 
	 * @param wifiData
	 * @param pwd
	 * @param listener
	 */
	public void connectWithPassword(ShowWiFiData wifiData, String pwd,
			EBWiFiManager.ConnectWiFiListener listener) {
		// A missing BSSID sends WiFiHandler message 1 at once and returns before the listener is
		// stored. A missing SSID sends the same message, but only after connectListener has been
		// replaced.
		if (wifiData == null || TextUtils.isEmpty(wifiData.getBssid())) {
			handler.sendEmptyMessageDelayed(1, 0);
			return;
		}
		connectListener = listener;
		if (wifiData == null || TextUtils.isEmpty(wifiData.getSsid())
				|| TextUtils.isEmpty(wifiData.getBssid())) {
			handler.sendEmptyMessageDelayed(1, 0);
			return;
		}
		// The password is written onto the caller's object. Unlike connectInternal, this path
		// saves nothing to LoginDataHelper, leaves connectingWiFi untouched and posts no event.
		wifiData.setPwd(pwd);
		EBWiFiConnector connector = new EBWiFiConnector(WifiApplication.getInstance(),
				new DelayedConnectListener(this));
		connector.connect(wifiData);
	}

	/**
	 * 连接指定wifi
	 * 
	 * @param wifiData
	 */
	private void connectInternal(ShowWiFiData wifiData, boolean firmSecret,
			boolean isPostEvent) {
		// Follows the same steps as connectWiFi, but uses a NewConnectListener, passes no network
		// id and makes the start event optional.
		if (wifiData == null || TextUtils.isEmpty(wifiData.getSsid())
				|| TextUtils.isEmpty(wifiData.getBssid())) {
			return;
		}
		LoginDataHelper.getInstance().saveWiFi(wifiData);
		this.connectingWiFi = wifiData;
		EBWiFiConnector connector = new EBWiFiConnector(WifiApplication.getInstance(),
				new NewConnectListener(this, wifiData, firmSecret));
		if (isPostEvent) {
			EventBus.getDefault().post(
					new ConnectWiFiEvent(1,
							wifiData, firmSecret));
		}
		connector.connect(wifiData);
	}

	public void connect(ShowWiFiData wifiData, boolean firmSecret) {
		connectInternal(wifiData, firmSecret, true);
	}

	public boolean isCurrentConnected() {
		// Goes through getInstance() rather than this. Returns true only when the current
		// connection reports both an SSID and a BSSID, so an SSID of 0x gives false.
		ShowWiFiData currentWiFi = getInstance().getCurrentWiFi();
		boolean isConnected = false;
		if (currentWiFi != null && !TextUtils.isEmpty(currentWiFi.getSsid())
				&& !TextUtils.isEmpty(currentWiFi.getBssid())) {
			isConnected = true;
		}
		return isConnected;

	}

	public String getIpAddress() {
		// Looks up its own WifiManager, so it still works after release(). The int holds the
		// address low byte first, so 0x0101A8C0 becomes 192.168.1.1.
		WifiManager wifiManager = (WifiManager) WifiApplication.getInstance()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		String ip = String.format("%d.%d.%d.%d", (ipAddress & 0xff),
				(ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
				(ipAddress >> 24 & 0xff));
		return ip;
	}

	public String getSubnetPrefix() {
		String ip = getIpAddress();
		StringBuilder sb = null;
		String[] strs = null;
		if (TextUtils.isEmpty(ip)) {
			return null;
		}
		strs = ip.split("\\.");
		sb = new StringBuilder();
		for (int index = 0; index < strs.length - 1; index++) {
			sb.append(strs[index]).append(".");
		}
		return sb.toString();
	}

	public boolean isWifiEnabled() {
		// Also uses its own WifiManager rather than the field that release() clears.
		WifiManager wifiManager = (WifiManager) WifiApplication.getInstance()
				.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Callbacks passed to connectWithPassword and kept in connectListener.
	 */
	public interface ConnectWiFiListener {
		public void onConnectSuccess();

		public void onConnectFailure();
	}
}
