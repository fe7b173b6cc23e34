/*
 * Hosts a MerchantOfficialFragment for one merchant in a full-screen container with no title bar.
 * start puts the merchant id into the launch intent. onCreate reads the id back, creates the
 * fragment and calls showFragment. showFragment adds the fragment once under a fixed tag, writes
 * the id into its arguments along with null SSID and BSSID, and then commits.
 */
package com.selnerex.pages.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.selnerex.R;
import com.selnerex.pages.merchant.fragment.MerchantOfficialFragment;
import com.selnerex.util.BaseActivity;

public class MerchantOfficialActivity extends BaseActivity {
	private String merchantId;
	private MerchantOfficialFragment fragment = null;
	/**
	 * This is set once the add is queued, so a later showFragment call does not add the fragment a
	 * second time.
	 */
	private boolean fragmentAdded;
	

	/**
	 * The id travels under "com.selnerex.KEY_MERCHANT_ID", and onCreate reads that same key back, so
	 * the two must change together.
	 */
	public static void start(Context context, String mid) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("com.selnerex.KEY_MERCHANT_ID", mid);
		intent.putExtras(bundle);
		intent.setClass(context, MerchantOfficialActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_real_fragment);
		Intent intent = null;
		if ((intent = getIntent()) != null) {
			merchantId = intent.getExtras().getString("com.selnerex.KEY_MERCHANT_ID");
			fragment = new MerchantOfficialFragment();
			showFragment();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void showFragment() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm != null) {
			// The tag lets findFragmentByTag detect a fragment the manager already holds under
			// this name, so no duplicate is added.
			String tag = MerchantOfficialFragment.class.getSimpleName() + "2";
			FragmentTransaction ft = fm.beginTransaction();
			
			// Attach the fragment only once
			if (!fragmentAdded) {
				if (fm.findFragmentByTag(tag) == null) {
					if (!fragment.isAdded()) {
						ft.add(R.id.real_fragment_container, fragment, tag);
						fragmentAdded = true;
					}
				}
			}
			// Both branches write the same three keys, but an existing bundle is reused rather
			// than replaced.
			if (fragment.getArguments() == null) {
				Bundle data = new Bundle();
				data.putString("com.selnerex.KEY_MERCHANT_ID", merchantId);
				// SSID and BSSID are passed as null, so only the merchant id carries a value from
				// this screen.
				data.putString("com.selnerex.KEY_SSID", null);
				data.putString("com.selnerex.KEY_BSSID", null);
				fragment.setArguments(data);
			} else {
				Bundle data = fragment.getArguments();
				data.putString("com.selnerex.KEY_MERCHANT_ID", merchantId);
				data.putString("com.selnerex.KEY_SSID", null);
				data.putString("com.selnerex.KEY_BSSID", null);
			}
			ft.show(fragment);
			ft.commit();
		}
	}
}
