/*
 * Lists all discounts of one merchant, taken from a MerchantLinkedWiFiResp passed in as JSON.
 * start serializes the response into the intent. onCreate parses it back with readIntent and then
 * builds the header and a non-refreshing list whose adapter receives wifiResp.data.discount.
 * Tapping a discount builds ShareData from it and opens MerchantDiscountDetailActivity with the
 * discount's fields and the merchant's location and firm.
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
import com.selnerex.pages.merchant.adapter.MerchantDiscountAdapter;
import com.selnerex.pages.merchant.adapter.MerchantDiscountAdapter.OnMerchantDiscountItemClickListener;
import com.selnerex.pages.merchant.model.DiscountData;
import com.selnerex.pages.merchant.model.MerchantLinkedWiFiResp;
import com.selnerex.pages.merchant.model.ShareData;
import com.selnerex.pulltorefresh.PullToRefreshBase.Mode;
import com.selnerex.util.BaseActivity;
import com.selnerex.util.EBPullToRefreshListView;

public class MoreMerchantDiscountActivity extends BaseActivity implements View.OnClickListener, OnMerchantDiscountItemClickListener {
	private Context context;
	/**
	 * Holds the parsed response. initViews and onDiscountItemClick both read its data, so it must
	 * be non-null by the time either one runs.
	 */
	private MerchantLinkedWiFiResp wifiResp;
	
	private FrameLayout backButton;
	private TextView titleView;
	private EBPullToRefreshListView refreshListView;
	private ListView listView;
	private MerchantDiscountAdapter adapter;
	
	/**
	 * This is replaced on every item click with the share data of the discount tapped last.
	 */
	private ShareData shareData;
	
	/**
	 * Starts nothing when context, resp or resp.data is null. The response is serialized under
	 * "com.selnerex.KEY_MERCHANT_MERCHANTLINKEDWIFIRESP", the key readIntent parses back.
	 */
	public static void start(Context context, MerchantLinkedWiFiResp resp) {
		if (context == null || resp == null || resp.data == null) {
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("com.selnerex.KEY_MERCHANT_MERCHANTLINKEDWIFIRESP", MerchantLinkedWiFiResp.toJsonString(resp));
		intent.putExtras(bundle);
		intent.setClass(context, MoreMerchantDiscountActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.activity_more_merchant_discount);
		// readIntent must run before initViews, which reads wifiResp.data.discount.
		readIntent(getIntent());
		initViews();
	}
	
	private void readIntent(Intent intent) {
		// If the extras are missing or the string is empty, wifiResp is left untouched, and on a
		// fresh activity that means null.
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		String wiFiRespJson = intent.getExtras().getString("com.selnerex.KEY_MERCHANT_MERCHANTLINKEDWIFIRESP");
		if (!TextUtils.isEmpty(wiFiRespJson)) {
			wifiResp = MerchantLinkedWiFiResp.getFromJson(wiFiRespJson);
		}
	}
	
	private void initViews() {
		backButton = (FrameLayout) findViewById(R.id.activity_more_merchant_discount_header_back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.activity_more_merchant_discount_header_title);
		titleView.setText(getString(R.string.label_appname));
		titleView.setTextColor(getResources().getColor(R.color.delete_red));
		initList();
		// This needs wifiResp.data to be non-null. start refuses a null resp or resp.data, so a
		// launch through start supplies it.
		adapter.setDiscounts(wifiResp.data.discount);
	}
	
	private void initList() {
		refreshListView = (EBPullToRefreshListView) findViewById(R.id.activity_more_merchant_discount_ListView);
		// Pull-to-refresh is switched off, so pulling the list never reaches the attached
		// listener's empty callbacks.
		refreshListView.setMode(Mode.DISABLED);
		// setOverScrollMode exists only from API level 9, which is why the version is checked.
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
		// The adapter is given this activity as its click listener, so taps on items arrive at
		// onDiscountItemClick.
		adapter = new MerchantDiscountAdapter(context, this);
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new MoreMerchantDiscountRefreshListener(this));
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
	public void onDiscountItemClick(int position, DiscountData discount) {
		shareData = new ShareData(discount.pictures, discount.title, discount.actual_price);
		// Location and firm come from the merchant-level data. The url, id and csphone come from
		// the tapped discount.
		MerchantDiscountDetailActivity.open(this, discount.url, wifiResp.data.lati, wifiResp.data.lng, wifiResp.data.firm, discount.id, discount.csphone, shareData);
	}
}
