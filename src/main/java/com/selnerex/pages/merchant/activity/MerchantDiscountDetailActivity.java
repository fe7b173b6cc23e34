/*
 * Shows a discount's detail page in a WebView and lets the user collect the discount or share it
 * to WeChat, WeChat Moments, QQ or Qzone through the Umeng share service. open packs the page URL,
 * coordinates, name, ids and a JSON copy of ShareData. readIntent unpacks them and appends the
 * coordinates to the URL, initViews loads that URL, and setUpShareContent builds one share content
 * per platform from it. Collect and fetch requests go through HttpProcessManager behind a loading
 * indicator, and their outcome returns on the EventBus as CollectAddEvent or UserGetDiscountEvent
 * on the main thread. The activity registers with the bus in onCreate and unregisters in
 * onDestroy.
 */
package com.selnerex.pages.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.discount.event.CollectAddEvent;
import com.selnerex.pages.discount.event.UserGetDiscountEvent;
import com.selnerex.pages.login.view.UserShareWindow;
import com.selnerex.pages.merchant.model.ShareData;
import com.selnerex.util.BaseActivity;
import com.selnerex.util.CustomToast;
import com.selnerex.util.EBConstant.UserFlag;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import de.greenrobot.event.EventBus;

public class MerchantDiscountDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the shareType codes handled by share: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ, 3 QZONE.
     */
    static int shareWeixin = 0;
    static int shareWeixinCircle = 1;
    static int shareQq = 2;
    static int shareQzone = 3;

    /**
     * Umeng share controller obtained in onCreate. setUpShareContent fills it, and share posts
     * through it.
     */
    UMSocialService shareService;

    WebView webView;
    private String url;
    private String latitude;
    private String longitude;
    private String merchantName;
    private String discountId;
    String merchantPhone;
    String merchantId;
    String qqAppId = "YOUR_QQ_APP_ID";
    String qqAppKey = "YOUR_QQ_APP_KEY";
    String wxAppId = "YOUR_WX_APP_ID";
    String wxAppSecret = "YOUR_WX_APP_SECRET";
    /**
     * A new window object is created on every share click and replaces the previous one.
     */
    UserShareWindow shareWindow;

    private FrameLayout backButton;
    private TextView titleView;
    private ImageView collectButton;
    private ImageView shareButton;
    private ShareData shareData;
    /**
     * Copied from the logged-in user's info on each collect click.
     */
    private String userId;

    public static void open(Context context, String webUrl, String lat, String lon,
                            String name, String discountId, String merchantPhone, ShareData shareData) {
        // The URL, coordinates, name, discount id and share data must all be present;
        // merchantPhone may be empty. If any check fails, the call does nothing.
        if (context != null && !TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(lat)
                && !TextUtils.isEmpty(lon) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(discountId)
                && shareData != null) {
            Intent intent = new Intent();
            intent.setClass(context, MerchantDiscountDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("com.selnerex.KEY_MERCHANT_URL", webUrl);
            bundle.putString("com.selnerex.KEY_LAT", lat);
            bundle.putString("com.selnerex.KEY_LON", lon);
            bundle.putString("com.selnerex.KEY_MERCHANT_NAME", name);
            bundle.putString("com.selnerex.KEY_DISCOUNT_ID", discountId);
            bundle.putString("com.selnerex.KEY_MERCHANT_PHONE", merchantPhone);
            // ShareData crosses the intent as a JSON string and is rebuilt with
            // ShareData.getFromJson in readIntent.
            bundle.putString("com.selnerex.KEY_MERCHANT_SHARE", ShareData.toJsonString(shareData));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView; here it also comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_discount_detail_activity);
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Registration happens before any request can start, so results posted to the bus reach
        // the onEventMainThread methods.
        EventBus.getDefault().register(this);
        readIntent(getIntent());
        initViews();
        // Runs after readIntent and initViews because it needs url, merchantName and shareData
        // from the intent. shareData must be non-null here.
        setUpShareContent(shareData);
    }

    private void readIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            url = bundle.getString("com.selnerex.KEY_MERCHANT_URL");
            latitude = bundle.getString("com.selnerex.KEY_LAT");
            longitude = bundle.getString("com.selnerex.KEY_LON");
            merchantName = bundle.getString("com.selnerex.KEY_MERCHANT_NAME");
            discountId = bundle.getString("com.selnerex.KEY_DISCOUNT_ID");
            merchantPhone = bundle.getString("com.selnerex.KEY_MERCHANT_PHONE");
            // The share extra must be present, because toString is called on the value read from
            // the bundle.
            shareData = ShareData.getFromJson(bundle.getString("com.selnerex.KEY_MERCHANT_SHARE").toString());
            // The coordinates are appended as further query parameters. For example, "...?id=7"
            // with 30.1 and 120.2 becomes "...?id=7&lati=30.1&lng=120.2".
            url += "&lati=" + latitude + "&lng=" + longitude;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent. readIntent only refreshes the
        // fields; initViews and setUpShareContent are not run again.
        setIntent(intent);
        readIntent(intent);
    }

    private void initViews() {
        backButton = (FrameLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_text_view);
        titleView.setText(getString(R.string.merchant_discount_detail_title));

        collectButton = (ImageView) findViewById(R.id.button_discount_collect);
        shareButton = (ImageView) findViewById(R.id.button_discount_share);
        collectButton.setVisibility(View.VISIBLE);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        webView = (WebView) findViewById(R.id.webView);
        // Both clients are given this activity instance.
        webView.setWebViewClient(new MerchantDiscountDetailWebViewClient(this));
        webView.setWebChromeClient(new MerchantDiscountDetailChromeClient(this));
        if (webView != null) {
            webView.loadUrl(url);
        }
        webView.getSettings().setJavaScriptEnabled(true);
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
        switch (keyCode) {
            // The back key goes to onBackPressed, which steps back through the web history first.
            // Returning true keeps the default key handling from running it a second time.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // stopLoading halts any page still loading. The field is cleared, so onBackPressed sees
        // null afterwards and falls through to the default back handling.
        if (webView != null) {
            webView.stopLoading();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history. Only when there is no earlier page does the
        // default back handling close the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void close() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                close();
                break;
            case R.id.button_discount_collect:
                onCollectClick();
                break;
            case R.id.button_discount_share:
                onShareClick();
                break;
        }
    }

    private void onShareClick() {
        showShareWindow();
    }

    /**
     * Sets up the share content and handlers for each platform.
     */
    private void setUpShareContent(ShareData shareData) {
        // The share link is the page URL with its coordinates plus isshare=1, for example
        // "...?id=7&lati=30.1&lng=120.2&isshare=1". All four platforms get the same title, text,
        // image and link.
        String targetUrl = this.url + "&isshare=1";
        String title = merchantName;
        String text = shareData.getDesc();
        String imageUrl = shareData.pictures;

        // QQ
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqAppId, qqAppKey);
        // QZone
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qqAppId, qqAppKey);
        // WeiXin
        UMWXHandler wxHandler = new UMWXHandler(this, wxAppId, wxAppSecret);
        // WeiXin Circle
        UMWXHandler wxCircleHandler = new UMWXHandler(this, wxAppId, wxAppSecret);


        // QQ
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(text);
        qqShareContent.setTitle(title);
        qqShareContent.setShareImage(new UMImage(this, imageUrl));
        qqShareContent.setTargetUrl(targetUrl);
        // Each platform gets its own content object passed to setShareMedia, and its handler is
        // registered with addToSocialSDK.
        shareService.setShareMedia(qqShareContent);
        qZoneSsoHandler.addToSocialSDK();
        qqSsoHandler.addToSocialSDK();

        // Weixin Share Content
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(text);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(targetUrl);
        weixinContent.setShareImage(new UMImage(this, imageUrl));
        shareService.setShareMedia(weixinContent);
        // Weixin
        wxHandler.setTitle(title);
        wxHandler.setTargetUrl(targetUrl);
        wxHandler.addToSocialSDK();
        // Weixin Circle
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.setTitle(title);
        wxCircleHandler.setTargetUrl(targetUrl);
        wxCircleHandler.addToSocialSDK();

        // Weixin Circle
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(text);
        circleMedia.setTitle(title);
        circleMedia.setShareImage(new UMImage(this, imageUrl));
        circleMedia.setTargetUrl(targetUrl);
        shareService.setShareMedia(circleMedia);


        // QQZone
        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareContent(text);
        qZoneShareContent.setTargetUrl(targetUrl);
        qZoneShareContent.setShareImage(new UMImage(this, imageUrl));
        shareService.setShareMedia(qZoneShareContent);
    }

    private void onCollectClick() {
        // A logged-out user is sent to the login screen instead of collecting.
        if (!LoginDataHelper.getInstance().isUserLoggedIn()) {
            requestLogin();
        } else {
            // With a null user id, the click does nothing and no loading indicator appears.
            if(LoginDataHelper.getInstance().getUserInfo().userid!=null){
                userId=LoginDataHelper.getInstance().getUserInfo().userid;
                // The loading indicator is hidden again in onEventMainThread(CollectAddEvent).
                showDefaultLoading();
                HttpProcessManager.getInstance().addCollect(userId, discountId);
            }
        }
    }

    /**
     * Starts the discount request. Its answer arrives as UserGetDiscountEvent, which hides the
     * loading indicator and shows a toast.
     */
    final void fetchDiscount() {
        showDefaultLoading();
        HttpProcessManager.getInstance().getDiscount(discountId);
    }

    final void openMap() {
        BaiduMapActivity.open(this, latitude, longitude, merchantName, merchantPhone);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
     */
    final void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + merchantPhone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Does nothing while merchantId is empty. Otherwise it opens the merchant's official page and
     * closes this one.
     */
    final void openOfficial() {
        if (!TextUtils.isEmpty(merchantId)) {
            MerchantOfficialActivity.start(this, merchantId);
            finish();
        }
    }

    final void requestLogin() {
        String flag = UserFlag.USER_LOGIN.toString();
        LoginUtil.startUserActivity(this, flag);
    }

    private void showShareWindow() {
        shareWindow = new UserShareWindow(this, shareWindowListener);
        // The window is anchored at the bottom centre of the root container layout.
        shareWindow.showAtLocation((View) findViewById(R.id.merchant_discount_detail_container),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private View.OnClickListener shareWindowListener = new MerchantDiscountDetailMenuListener(this);

    /**
     * Codes follow the constants above, and any other value falls back to WeChat, so share(7)
     * posts to WEIXIN. What gets posted is the content setUpShareContent registered for that
     * platform.
     */
    void share(int shareType) {
        SHARE_MEDIA snsPlatform = null;
        switch (shareType) {
            case 0:
                snsPlatform = SHARE_MEDIA.WEIXIN;
                break;
            case 1:
                snsPlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                snsPlatform = SHARE_MEDIA.QQ;
                break;
            case 3:
                snsPlatform = SHARE_MEDIA.QZONE;
                break;
            default:
                snsPlatform = SHARE_MEDIA.WEIXIN;
                break;
        }
        shareService.postShare(this, snsPlatform, new MerchantDiscountShareListener(this));
    }

    /**
     * An eventCode of 0 means success. Any other code is turned into text by LoginDataHelper
     * together with the server message.
     */
    public void onEventMainThread(UserGetDiscountEvent event) {
        hideLoading();
        if (event.eventCode == 0) {
            CustomToast.showToast(getString(R.string.merchant_discount_get_success));
        } else {
            String message = LoginDataHelper.getInstance().resolveResponseMessage(event.eventCode, event.eventMessage);
            CustomToast.showToast(message);
        }
    }

    public void onEventMainThread(CollectAddEvent event) {
        hideLoading();
        // Type 0 is success and type 400 shows the message carried by the event. Any other type
        // shows the generic failure text.
        if (event.type == 0) {
            CustomToast.showToast(getString(R.string.merchant_discount_collect_success));
        } else if (event.type == 400) {
            CustomToast.showToast(event.message);
        } else {
            CustomToast.showToast(getString(R.string.merchant_discount_collect_failure));
        }
    }


}
