/*
 * Shows a merchant's hiring detail page in a WebView, reusing the discount detail layout with its
 * share and collect buttons hidden. open passes the page URL, coordinates, name and phone as
 * extras. readIntent appends the coordinates to the URL, and initViews starts a progress line and
 * loads the page. Back from the key, the system or the title button all go through goBack, which
 * steps back in the web history before finishing. The web and chrome clients are given this
 * activity, and openMap, dialPhone and openOfficial are package-private helpers.
 */
package com.selnerex.pages.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.util.BaseActivity;
import com.selnerex.util.LoadingLineProgressNormalView;
import com.selnerex.util.LoadingLineProgressNormalView.OnLoadingProgressNormalViewListener;

public class MerchantHireDetailActivity extends BaseActivity implements View.OnClickListener, OnLoadingProgressNormalViewListener {

    WebView webView;
    private String url;
    private String latitude;
    private String longitude;
    private String merchantName;
    String merchantPhone;
    String merchantId;

    private FrameLayout backButton;
    private TextView titleView;
    private ImageView collectButton;
    private ImageView shareButton;
    LoadingLineProgressNormalView progressView;

    /**
     * merchantPhone is the only argument not checked. If context, URL, coordinates or name is
     * missing, the call does nothing.
     */
    public static void open(Context context, String webUrl, String lat, String lon,
                            String name, String merchantPhone) {
        if (context != null && !TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(lat)
                && !TextUtils.isEmpty(lon) && !TextUtils.isEmpty(name)) {
            Intent intent = new Intent();
            intent.setClass(context, MerchantHireDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("com.selnerex.KEY_MERCHANT_URL", webUrl);
            bundle.putString("com.selnerex.KEY_LAT", lat);
            bundle.putString("com.selnerex.KEY_LON", lon);
            bundle.putString("com.selnerex.KEY_MERCHANT_NAME", name);
            bundle.putString("com.selnerex.KEY_MERCHANT_PHONE", merchantPhone);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The discount detail layout is shared, so initViews must hide the share and collect
        // buttons it contains.
        setContentView(R.layout.merchant_discount_detail_activity);
        readIntent(getIntent());
        initViews();
    }

    private void readIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            url = bundle.getString("com.selnerex.KEY_MERCHANT_URL");
            latitude = bundle.getString("com.selnerex.KEY_LAT");
            longitude = bundle.getString("com.selnerex.KEY_LON");
            merchantName = bundle.getString("com.selnerex.KEY_MERCHANT_NAME");
            merchantPhone = bundle.getString("com.selnerex.KEY_MERCHANT_PHONE");
            // For a URL "...?id=9" with coordinates 30.1 and 120.2, the loaded page becomes
            // "...?id=9&lati=30.1&lng=120.2".
            url += "&lati=" + latitude + "&lng=" + longitude;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only the fields are refreshed; the page already loaded is not reloaded.
        readIntent(intent);
    }

    private void initViews() {
        // progressView must be found before the load below, which starts it.
        progressView = (LoadingLineProgressNormalView) findViewById(R.id.loading_normal);
        backButton = (FrameLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_text_view);
        titleView.setText(getString(R.string.merchant_hire_title));

        shareButton = (ImageView) findViewById(R.id.button_discount_share);
        // GONE rather than INVISIBLE, so the hidden buttons take up no space in the title bar.
        shareButton.setVisibility(View.GONE);
        collectButton = (ImageView) findViewById(R.id.button_discount_collect);
        collectButton.setVisibility(View.GONE);


        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new MerchantHireDetailWebViewClient(this));
        webView.setWebChromeClient(new MerchantHireDetailChromeClient(this));
        if (webView != null) {
            // The progress line starts with this activity as its listener. Its onProgressUpdate
            // and onFinish are empty here.
            progressView.start(this);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to goBack, so history navigation happens instead of
        // the default finish.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // After this the field is null, so a later goBack call finishes instead of touching the
        // WebView.
        if (webView != null) {
            webView.stopLoading();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * With an earlier page in history, it goes back one page. Otherwise, including after onDestroy
     * cleared the WebView, it calls finish directly.
     */
    private void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                goBack();
                break;
        }
    }

    final void openMap() {
        BaiduMapActivity.open(this, latitude, longitude, merchantName, merchantPhone);
    }

    /**
     * Opens the dialer with the number filled in; the user still places the call.
     */
    final void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + merchantPhone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Nothing happens while merchantId is empty.
     */
    final void openOfficial() {
        if (!TextUtils.isEmpty(merchantId)) {
            MerchantOfficialActivity.start(this, merchantId);
            finish();
        }
    }

    @Override
    public void onProgressStart() {

    }

    @Override
    public void onProgressUpdate(int newProgress) {

    }

    @Override
    public void onFinish() {

    }
}
