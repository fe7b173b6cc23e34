/*
 * Lists the hire entries of one merchant from a MerchantLinkedWiFiResp passed in as JSON. It
 * mirrors the more-discounts screen and reuses that screen's layout and view ids. start serializes
 * the response, readIntent parses it back in onCreate, and initViews builds a non-refreshing list
 * fed with wifiResp.data.hire. Tapping an entry opens MerchantHireDetailActivity with the entry's
 * url and tel and the merchant's location and firm.
 */
package com.selnerex.pages.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.common.device.DeviceUtils;
import com.selnerex.pages.merchant.adapter.MerchantHireAdapter;
import com.selnerex.pages.merchant.adapter.MerchantHireAdapter.OnMerchantHireItemClickListener;
import com.selnerex.pages.merchant.model.HireData;
import com.selnerex.pages.merchant.model.MerchantLinkedWiFiResp;
import com.selnerex.pulltorefresh.PullToRefreshBase.Mode;
import com.selnerex.util.BaseActivity;
import com.selnerex.util.EBPullToRefreshListView;

public class MoreMerchantHireActivity extends BaseActivity implements View.OnClickListener, OnMerchantHireItemClickListener {
	private Context context;
	private MerchantLinkedWiFiResp wifiResp;
	
	private FrameLayout backButton;
	private TextView titleView;
	private EBPullToRefreshListView refreshListView;
	private ListView listView;
	private MerchantHireAdapter adapter;
	
	/**
	 * Does nothing when context, resp or resp.data is null. The JSON is stored under the same key
	 * that readIntent reads back.
	 */
	public static void start(Context context, MerchantLinkedWiFiResp resp) {
		if (context == null || resp == null || resp.data == null) {
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("com.selnerex.KEY_MERCHANT_MERCHANTLINKEDWIFIRESP", MerchantLinkedWiFiResp.toJsonString(resp));
		intent.putExtras(bundle);
		intent.setClass(context, MoreMerchantHireActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// The discount screen's layout is reused, so the view ids below are the discount ones.
		setContentView(R.layout.activity_more_merchant_discount);
		// readIntent must run before initViews, which reads wifiResp.data.hire.
		readIntent(getIntent());
		initViews();
	}
	
	private void initViews() {
		backButton = (FrameLayout) findViewById(R.id.activity_more_merchant_discount_header_back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.activity_more_merchant_discount_header_title);
		// Unlike the discount screen, no text color is set here, so the title keeps the layout's
		// color.
		titleView.setText(getString(R.string.label_zprc));
		initList();
		// This requires wifiResp.data to be set. A launch through start ensures that by rejecting
		// a null resp or resp.data.
		adapter.setHires(wifiResp.data.hire);
	}
	
	private void readIntent(Intent intent) {
		// Without extras, or with an empty string, wifiResp stays null.
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		String wiFiRespJson = intent.getExtras().getString("com.selnerex.KEY_MERCHANT_MERCHANTLINKEDWIFIRESP");
		if (!TextUtils.isEmpty(wiFiRespJson)) {
			wifiResp = MerchantLinkedWiFiResp.getFromJson(wiFiRespJson);
		}
	}
	
	private void initList() {
		refreshListView = (EBPullToRefreshListView) findViewById(R.id.activity_more_merchant_discount_ListView);
		// Refresh is disabled, so pulls do not reload the list.
		refreshListView.setMode(Mode.DISABLED);
		// The level-9 check guards setOverScrollMode, which older platform levels lack.
		if (Build.VERSION.SDK_INT >= 9) {
			if (DeviceUtils.supportsOverScroll()) {
				refreshListView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
			} else {
				refreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			}
		}
		listView = refreshListView.getRefreshableView();
		listView.setSelector(getResources().getDrawable(R.drawable.listview_item_tran));
		listView.setSelector(R.drawable.listview_item_tran);
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// This activity is the adapter's click listener, so taps on items reach onHireItemClick.
		adapter = new MerchantHireAdapter(context, this);
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new MoreMerchantHireRefreshListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_more_merchant_discount_header_back_button:
			finish();
			break;
		}
	}

	@Override
	public void onHireItemClick(int position, HireData hire) {
		// Unlike discounts, no share data is built. Only the entry's url and tel travel with the
		// merchant's location and firm.
		MerchantHireDetailActivity.open(this, hire.url, wifiResp.data.lati, wifiResp.data.lng, wifiResp.data.firm, hire.tel);
	}
}
