/*
 * Runs the Wi-Fi tab from bus events. The fragment registers on the event bus in onCreate and
 * unregisters in onDestroy. onActivityCreated starts a scan and server check, fills the list from
 * the local scan and marks the current network. ConnectWiFiEvent drives the status area through
 * DetailStatusRunnable. Meanwhile, timer-thread ticks reach the views only through uiHandler
 * (onProgressTick, postShowStatus). After a connect ends, the shared timerCancel is scheduled, and
 * the next connect's start withdraws it. Scan, list-refresh and radio events rebuild or clear the
 * adapter's rows.
 */
package com.selnerex.pages.wifi;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.wifi.activity.BaiduNearWiFiActivity;
import com.selnerex.pages.wifi.activity.WiFiClientManagerActivity;
import com.selnerex.pages.wifi.adapter.WiFiAdapter;
import com.selnerex.pages.wifi.event.CheckScanWiFiListEvent;
import com.selnerex.pages.wifi.event.ConnectWiFiEvent;
import com.selnerex.pages.wifi.event.FinishScanWiFiEvent;
import com.selnerex.pages.wifi.event.LocalRefreshWiFiListEvent;
import com.selnerex.pages.wifi.event.ShareWiFiEvent;
import com.selnerex.pages.wifi.event.WiFiEnableChangeEvent;
import com.selnerex.pages.wifi.model.LinkedWiFi;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.DialogUtil;
import com.selnerex.util.EBPullToRefreshListView;
import com.selnerex.util.HttpProcessManager;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The Wi-Fi tab: the networks around in a trusted and an others section, and a status area that
 * follows one connect from start to outcome (icon, name and a 0 to 1000 bar driven by timer ticks).
 */
public class NewWifiFragment extends BaseFragment implements View.OnClickListener {

	ImageView statusIcon;
	TextView statusText;
	ProgressBar progressBar;
	/**
	 * Timer and task run on a background thread; cancelTimer stops both and drops the timer,
	 * because a cancelled Timer cannot be scheduled again.
	 */
	Timer timer;
	TimerTask timerTask;
	/**
	 * Set once a connect's outcome is shown, so the closing ticks show it only once.
	 */
	boolean resultShown;
	/**
	 * True while a connect runs; the connect then owns the status area.
	 */
	boolean connecting;
	WiFiAdapter adapter;
	private View statusLayout;
	private EBPullToRefreshListView listView;
	/**
	 * The network of the connect the status area follows; ticks for any other are dropped.
	 */
	private ShowWiFiData statusWiFi;
	/**
	 * Bound to the main looper, so anything posted from the timer thread runs where views may be
	 * touched.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * One shared instance, so removeCallbacks at a connect's start withdraws exactly the pending
	 * cancel.
	 */
	private final Runnable timerCancel = new TimerCancelRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration holds until onDestroy, so the onEventMainThread methods receive events for
		// the whole life of the fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.wifi_fragment_new, container, false);
		statusLayout = rootView.findViewById(R.id.statusLL);
		statusIcon = (ImageView) rootView.findViewById(R.id.wifi_iconIV);
		statusText = (TextView) rootView.findViewById(R.id.openWiFiTV);
		progressBar = (ProgressBar) rootView.findViewById(R.id.wifi_connect_progress);
		// The status icon has its own click listener; the map and scan areas go through onClick.
		statusIcon.setOnClickListener(new ConnectButtonClickListener(this));
		rootView.findViewById(R.id.wifiMapFL).setOnClickListener(this);
		rootView.findViewById(R.id.scanRL).setOnClickListener(this);

		adapter = new WiFiAdapter(getActivity());
		listView = (EBPullToRefreshListView) rootView.findViewById(R.id.wifi_list);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.getRefreshableView().setAdapter(adapter);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The last scan shows at once; the server's answer then moves its networks to trusted.
		uploadWifiList();
		adapter.loadLocalWiFi();
		refreshConnectedWiFi();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		cancelTimer();
		// Drops every pending post: share retries, closing steps, list loads and the timer cancel.
		// None of them then runs after destruction.
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wifiMapFL:
			BaiduNearWiFiActivity.launch(getActivity());
			break;
		case R.id.scanRL:
			startActivity(new Intent(getActivity(), WiFiClientManagerActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * Reads the last scan and sends it to the server's check (CheckScanWiFiListEvent).
	 */
	void uploadWifiList() {
		EBWiFiManager.getInstance().scanWiFi();
		EBWiFiManager.getInstance().requestWiFiFromServer();
	}

	/**
	 * Marks the network the phone is on and shows it in the status area. Skipped while a connect
	 * runs.
	 */
	void refreshConnectedWiFi() {
		if (connecting) {
			return;
		}
		// The Runnable is called directly, so the check runs at once on the caller's thread.
		new ConnectionCheckRunnable(this, EBWiFiManager.getInstance().getCurrentWiFi()).run();
	}

	void requestWifiDetail(ShowWiFiData data) {
		// Records the use of a merchant's network with its merchant id.
		HttpProcessManager.getInstance().getExecutor().execute(new WiFiStatisticsRunnable(this, data));
	}

	boolean isSameWiFi(ShowWiFiData data) {
		// BSSIDs are compared ignoring case, so "AA:BB" matches "aa:bb". The result is false while
		// no connect has started or when either BSSID is null.
		return statusWiFi != null && data != null && statusWiFi.getBssid() != null
				&& statusWiFi.getBssid().equalsIgnoreCase(data.getBssid());
	}

	void cancelTimer() {
		// Repeated cancels have no effect, so this can run from both onDestroy and timerCancel;
		// purge then clears the cancelled tasks from the queue.
		if (timerTask != null) {
			timerTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * Stops the closing ticks in 3 s at the latest, should they not reach 1000 by then. The next
	 * connect's start withdraws it, so it cannot stop that connect's ticks.
	 */
	void scheduleTimerCancel() {
		// The 3000 ms are counted from this call.
		uiHandler.postDelayed(timerCancel, 3000);
	}

	static void setStatusVisibility(NewWifiFragment fragment, int visibility) {
		fragment.statusText.setVisibility(visibility);
	}

	/**
	 * State 1 connecting, 2 connected, 3 failed or not connected.
	 */
	static void updateStatusView(NewWifiFragment fragment, int state, ShowWiFiData data) {
		// Any state other than 1 or 2, e.g. 0 or 4, shows the failed icon.
		switch (state) {
		case 1:
			fragment.statusIcon.setImageResource(R.drawable.wifi_status_connecting);
			break;
		case 2:
			fragment.statusIcon.setImageResource(R.drawable.wifi_status_connected);
			break;
		default:
			fragment.statusIcon.setImageResource(R.drawable.wifi_status_failed);
			break;
		}
	}

	static void showStatusView(NewWifiFragment fragment, boolean show) {
		fragment.statusLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	static void shareWiFi(NewWifiFragment fragment, LinkedWiFi wifi, int shareType) {
		HttpProcessManager.getInstance().requestShareWiFi(wifi, shareType, false);
	}

	/**
	 * After a failed connect, a network that needs a password asks for it again.
	 */
	static void showConnectDialog(NewWifiFragment fragment, ShowWiFiData data, boolean autoLink) {
		// The isAdded check is there because getActivity is null once the fragment is detached.
		if (fragment.isAdded() && EBWiFiManager.getInstance().needsPassword(data)) {
			DialogUtil.getInstance().showLinkWifiDialog(fragment.getActivity(), data);
		}
	}

	static void doConnectedWiFi(NewWifiFragment fragment, boolean connected, ShowWiFiData data) {
		// Only a connected result writes the SSID; a failure leaves the previous text.
		if (connected) {
			fragment.statusText.setText(data.getSsid());
		}
	}

	/**
	 * Timer thread: one closing step of the bar, shown on the main thread.
	 */
	static void postShowStatus(NewWifiFragment fragment, int step, boolean connected,
			ShowWiFiData data, boolean autoLink) {
		// Each step becomes its own Runnable holding its values, so steps queued on the main
		// thread keep them while the timer thread moves on.
		fragment.uiHandler.post(new ConnectResultRunnable(fragment, data, step, connected, autoLink));
	}

	/**
	 * Timer thread: one step of the bar while a connect runs, shown on the main thread.
	 */
	static void onProgressTick(NewWifiFragment fragment, ShowWiFiData data) {
		fragment.uiHandler.post(new ProgressStepRunnable(fragment, data));
	}

	/**
	 * No speed check runs (FinishCheckWiFiSpeedEvent has no poster), so there is no result to show.
	 */
	static void showSpeedResult(NewWifiFragment fragment, ShowWiFiData data) {
	}

	/**
	 * Code 1 starts a connect, 3 ends it connected, 2 failed.
	 */
	public void onEventMainThread(ConnectWiFiEvent event) {
		NewWifiFragment.DetailRequestStatus status;
		if (event.code == 1) {
			uiHandler.removeCallbacks(timerCancel);
			// statusWiFi changes only when a connect starts; finish events leave it as it is.
			statusWiFi = event.wifiData;
			status = NewWifiFragment.DetailRequestStatus.ONGOING;
		} else if (event.code == 3) {
			status = NewWifiFragment.DetailRequestStatus.FINISHED_SUCCESS;
		} else {
			// Any code other than 1 or 3, e.g. 2 or 0, counts as a failure.
			status = NewWifiFragment.DetailRequestStatus.FINISHED_FAIL;
		}
		// Runs at once, as this handler is already on the main thread.
		new DetailStatusRunnable(this, status, event.wifiData, event.autoConnect).run();
	}

	public void onEventMainThread(CheckScanWiFiListEvent event) {
		// Stops the pull-to-refresh indicator whatever the outcome.
		listView.onRefreshComplete();
		// Only result code 0 with a response counts; anything else falls back to the local scan
		// list.
		if (event.resultCode == 0 && event.response != null) {
			adapter.updateServerList(event.response.data);
		} else {
			adapter.loadLocalWiFi();
		}
		// Runs after either branch unless a connect is under way.
		refreshConnectedWiFi();
	}

	/**
	 * A share the server turned back is sent again after 2 s, up to the fifth try.
	 */
	public void onEventMainThread(ShareWiFiEvent event) {
		// eventCode 0 means accepted and nothing is resent; with shareType 4 one more send is
		// scheduled, with 5 none.
		if (event.eventCode != 0 && event.shareType < 5) {
			uiHandler.postDelayed(new ShareEventRunnable(this, event), 2000);
		}
	}

	/**
	 * New scan results: the list is rebuilt and the new scan is checked with the server.
	 */
	public void onEventMainThread(FinishScanWiFiEvent event) {
		adapter.refresh();
		EBWiFiManager.getInstance().requestWiFiFromServer();
	}

	public void onEventMainThread(LocalRefreshWiFiListEvent event) {
		// Posting queues the load until the current event dispatch has finished.
		uiHandler.post(new LoadListRunnable(this));
	}

	public void onEventMainThread(WiFiEnableChangeEvent event) {
		// With the radio off, no network around can be reached.
		if (event.enableState == WifiManager.WIFI_STATE_DISABLED) {
			// Only the disabled state clears the rows; other states leave them until the next scan
			// event.
			adapter.clearDisplayList();
		}
	}

	/**
	 * Steps of the connect the status area follows.
	 */
	public enum DetailRequestStatus {
		ONGOING,
		FINISHED_FAIL,
		FINISHED_SUCCESS
	}
}
