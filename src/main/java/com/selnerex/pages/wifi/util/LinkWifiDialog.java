/*
 * getInstance stores the network in a field. onCreateView shows the network's SSID and routes both
 * buttons to onClick. OK stores the typed password on that same data object and hands it to the
 * shared EBWiFiManager.
 */
package com.selnerex.pages.wifi.util;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.wifi.EBWiFiManager;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.util.CustomToast;

/**
 * Asks for a locked network's password, then connects with it. An empty password is turned back
 * and the dialog stays.
 */
public class LinkWifiDialog extends DialogFragment implements View.OnClickListener {

	private ShowWiFiData data;
	private EditText passwordInput;

	/**
	 * This only builds the dialog; the caller has to show it through a FragmentManager.
	 */
	public static LinkWifiDialog getInstance(ShowWiFiData data, FragmentActivity activity) {
		LinkWifiDialog dialog = new LinkWifiDialog();
		dialog.data = data;
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// data must already have been set by getInstance when the view is created, or the SSID
		// lookup fails.
		View view = inflater.inflate(R.layout.link_wifi_dialog, container, false);
		((TextView) view.findViewById(R.id.link_wifi_ssid)).setText(data.getSsid());
		passwordInput = (EditText) view.findViewById(R.id.link_wifi_password);
		view.findViewById(R.id.link_wifi_cancel).setOnClickListener(this);
		view.findViewById(R.id.link_wifi_ok).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.link_wifi_ok:
			String pwd = passwordInput.getText().toString();
			// A password made only of spaces passes this check and is sent exactly as typed.
			if (TextUtils.isEmpty(pwd)) {
				CustomToast.showToastResId(R.string.link_wifi_empty_password);
				return;
			}
			// The dialog closes before the password is stored and the connect is requested.
			dismiss();
			// Entered by hand: false marks the connect as not automatic, so it gets shared.
			data.setPwd(pwd);
			EBWiFiManager.getInstance().connect(data, false);
			break;
		// Cancel only closes the dialog; data keeps whatever password it had before.
		case R.id.link_wifi_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}
}
