/*
 * Lazily created singleton that shows four dialogs as fragments on an activity's support fragment
 * manager. Each method builds its dialog with the dialog class's static getInstance factory,
 * passing the activity and any data or listener. It then shows the dialog under a fixed tag. The
 * link-WiFi and open-GPRS dialogs get the FloatingDialog style before they are shown; the other
 * two do not.
 */
package com.selnerex.util;

import android.support.v4.app.FragmentActivity;

import com.selnerex.R;
import com.selnerex.pages.login.view.DeleteCollectionDialog;
import com.selnerex.pages.login.view.DeleteCollectionDialog.OnDeleteCollectionDialogListener;
import com.selnerex.pages.login.view.ShareChooseWiFiDialog;
import com.selnerex.pages.login.view.ShareChooseWiFiDialog.OnShareChooseWiFiDialogListener;
import com.selnerex.pages.main.view.OpenGprsDialog;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.pages.wifi.util.LinkWifiDialog;

public class DialogUtil {
	private static DialogUtil instance = null;
	
	private DialogUtil() {};

	/**
	 * Double-checked creation: the lock is taken only while no instance exists, and the inner
	 * check stops two threads that both passed the outer check from each creating one.
	 */
	public static DialogUtil getInstance() {
		if (instance == null) {
			synchronized (DialogUtil.class) {
				if (instance == null) {
					instance = new DialogUtil();
				}
			}
		}
		
		return instance;
	}
	
	public void showLinkWifiDialog(FragmentActivity activity, ShowWiFiData data) {
		LinkWifiDialog connectDialog = LinkWifiDialog.getInstance(data, activity);
		connectDialog.setStyle(R.style.FloatingDialog, 0);
		// The tag names the fragment inside the manager, so it can be found later with
		// findFragmentByTag.
		connectDialog.show(activity.getSupportFragmentManager(), "ConnectDialog");
	}
	
	public void showOpenGprsDialog(FragmentActivity activity) {
		OpenGprsDialog openGprsDialog = OpenGprsDialog.getInstance(activity);
		openGprsDialog.setStyle(R.style.FloatingDialog, 0);
		openGprsDialog.show(activity.getSupportFragmentManager(), "OpenGprsDialog");
	}
	
	public void showDeleteCollectionDialog(FragmentActivity activity,
			String message, DeleteCollectionDialog.OnDeleteCollectionDialogListener listener) {
		DeleteCollectionDialog deleteDialog = DeleteCollectionDialog.getInstance(activity, message, listener);
		// No style is set here, so the dialog keeps its own defaults.
		deleteDialog.show(activity.getSupportFragmentManager(), "DeleteCollectionDialog");
	}

	public void showShareChooseWiFiDialog(FragmentActivity activity, ShowWiFiData data,
										  ShareChooseWiFiDialog.OnShareChooseWiFiDialogListener listener) {
		// The activity, the WiFi data and the listener are all handed to the dialog's factory;
		// this class keeps none of them.
		ShareChooseWiFiDialog shareChooseWiFiDialog = ShareChooseWiFiDialog.getInstance(activity, data, listener);
		shareChooseWiFiDialog.show(activity.getSupportFragmentManager(), "ShareChooseWiFiDialog");
	}
}
