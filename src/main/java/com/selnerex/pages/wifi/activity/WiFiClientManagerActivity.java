/*
 * Screen that scans for devices on the local network and lists them with a count. startScan resets
 * the progress bar to 0 of 1000, sends msgStartProgress to ClientScanHandler, queues
 * DeviceInfoRunnable and starts PingScanTask. A GetDeviceListEvent either passes the list to
 * EBWiFiAPManager.probeClients or ends the scan. Each WiFiAddDeviceEvent adds one device to
 * DeviceAdapter and updates the count text. The last device also sends msgFinishScan.
 */
package com.selnerex.pages.wifi.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.wifi.adapter.DeviceAdapter;
import com.selnerex.pages.wifi.event.GetDeviceListEvent;
import com.selnerex.pages.wifi.event.WiFiAddDeviceEvent;
import com.selnerex.pages.wifi.util.ClientScanResult;
import com.selnerex.pages.wifi.util.EBWiFiAPManager;
import com.selnerex.pages.wifi.util.LineProgressBar;
import com.selnerex.util.BaseActivity;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.RmbUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WiFiClientManagerActivity extends BaseActivity implements android.view.View.OnClickListener {

	private FrameLayout backButton;
	private TextView titleText;
	private TextView statusText;
	private TextView rescanButton;
	private ListView deviceList;
	DeviceAdapter deviceAdapter;
	LineProgressBar progressBar;
	/**
	 * Created with the activity; it interprets the int message codes below.
	 */
	ClientScanHandler uiHandler = new ClientScanHandler(this);
	/**
	 * Set true by startScan and cleared in onDestroy.
	 */
	boolean scanning;
	/**
	 * Read by buildScanResult together with macAddress and hostName.
	 */
	String ipAddress;
	String macAddress;
	String hostName;
	/**
	 * ClientScanHandler decides what each of these codes triggers.
	 */
	private final int msgShowSelf = 1;
	private final int msgStartProgress = 2;
	private final int msgStepProgress = 3;
	private final int msgFinishScan = 4;
	private final String progressStepKey = "UPDATE_PROGRESS_STEP";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wifi_scan_device_activity);
		// Registered before startScan, so events caused by the scan reach this activity.
		EventBus.getDefault().register(this);

		progressBar = (LineProgressBar) findViewById(R.id.lineProgress);
		backButton = (FrameLayout) findViewById(R.id.fbtnBack);

		titleText = (TextView) findViewById(R.id.ftxtTitle);
		rescanButton = (TextView) findViewById(R.id.tv_rescan_device);
		statusText = (TextView) findViewById(R.id.tv_device_scan_status);
		titleText.setText(getString(R.string.device_list_title));
		deviceList = (ListView) findViewById(R.id.lv_device_list);

		backButton.setOnClickListener(this);
		
		deviceAdapter = new DeviceAdapter(this);
        deviceList.setAdapter(deviceAdapter);
		rescanButton.setOnClickListener(this);
		
		// 执行扫描
		startScan();
	}

	private void startScan() {
		// Hides the rescan button while a scan runs; showRescanButton makes it visible again.
		rescanButton.setVisibility(View.INVISIBLE);
		statusText.setText(getString(R.string.device_scanning));
		scanning = true;
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setMaxProgress(1000);
		progressBar.setProgress(0);
		// Kicks off the handler's progress updates before the background work starts.
		uiHandler.sendEmptyMessage(msgStartProgress);

		loadDeviceInfo();
		// Device info loading and the ping scan run together, one on the shared executor and one
		// as PingScanTask.
		new PingScanTask(this).execute();
	}

	public void loadDeviceInfo() {
		// Only queues DeviceInfoRunnable on the shared executor.
		HttpProcessManager.getInstance().getExecutor()
				.execute(new DeviceInfoRunnable(this));
	}

	/**
	 * Package-level helper that lets other classes show the rescan button again.
	 */
	final void showRescanButton() {
		rescanButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Queues LoadArpClientsRunnable on the shared executor; nothing in this class calls it.
	 */
	final void loadAddedDevices() {
		HttpProcessManager.getInstance().getExecutor()
				.execute(new LoadArpClientsRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered after super.onDestroy, so no further scan events reach this activity.
		EventBus.getDefault().unregister(this);
		// Ends the progress poll of a scan still running.
		scanning = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fbtnBack:
			finish();
			break;
		case R.id.tv_rescan_device:
			startScan();
			break;

		default:
			break;
		}
	}

	final ClientScanResult buildScanResult() {
        // Packs the three stored fields into a ClientScanResult, with both boolean flags fixed to
        // true.
        return new ClientScanResult(true, ipAddress, macAddress, hostName, true);
    }

	public void onEventMainThread(GetDeviceListEvent event) {
		// A null or empty device list skips probing and sends msgFinishScan at once.
		if (event != null && event.deviceList != null && !event.deviceList.isEmpty()) {
			ArrayList<ClientScanResult> clients = event.deviceList;
			// A non-empty list is passed on for probing, and the scan stays open until the device
			// events arrive.
			EBWiFiAPManager.getInstance().probeClients(clients);
		} else {
			uiHandler.sendEmptyMessage(msgFinishScan);
		}
	}
	
	public void onEventMainThread(WiFiAddDeviceEvent event) {
		ClientScanResult device = event.device;
		int lastIndex = event.lastIndex;
		int index = event.index;
		// event.lastIndex is the last index and event.index this device's; when they are equal,
		// msgFinishScan goes out before this device is added.
		if (lastIndex == index) {
			uiHandler.sendEmptyMessage(msgFinishScan);
		}
		deviceAdapter.addDevice(device);
		// The count includes the device just added, so the third device shows 3.
		int size = deviceAdapter.getCount();
		// A null device is still passed to addDevice, but the count text is not updated.
		if (device != null) {
			SpannableString statusInfo = RmbUtil.formatCount(this, size);
			statusText.setText(statusInfo);
		}
	}

}
