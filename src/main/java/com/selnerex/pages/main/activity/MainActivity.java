/*
 * Hosts the four bottom-navigation pages as fragments in one content container and switches among
 * them by showing one page and hiding the other three. onCreate creates the four fragments once
 * and connects MainActNavigateView to a NavigateCallback, which routes taps back to switchTab. It
 * then shows the WiFi page and sends the channel id to the server. While the activity lives it is
 * registered with EventBus for VersionEvent, which may open an update dialog, and onResume offers
 * the GPRS dialog once per instance.
 */
package com.selnerex.pages.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.selnerex.R;
import com.selnerex.pages.discount.NewDiscountFragment;
import com.selnerex.pages.login.event.VersionEvent;
import com.selnerex.pages.main.adapter.DiscoverPagerAdapter.TabType;
import com.selnerex.pages.main.view.MainActNavigateView;
import com.selnerex.pages.merchant.fragment.MerchantMainFragment;
import com.selnerex.pages.personal.PersonalFragment;
import com.selnerex.pages.wifi.EBWiFiManager;
import com.selnerex.pages.wifi.NewWifiFragment;
import com.selnerex.util.AppUtil;
import com.selnerex.util.BaseActivity;
import com.selnerex.util.CustomToast;
import com.selnerex.util.DialogUtil;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoadingDlgManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.VersionUtil;

import de.greenrobot.event.EventBus;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    /**
     * Assigned in initNavigateView; switchTab calls setSelected on it, so initNavigateView must
     * run before the first switchTab.
     */
    private MainActNavigateView navigateView;

    /**
     * The four pages are created once in onCreate and reused for every switch. switchTab adds each
     * one to the container the first time its tag is missing, and after that only toggles its
     * visibility.
     */
    private NewWifiFragment wifiFragment = null;
    private NewDiscountFragment discountFragment = null;
    private MerchantMainFragment merchantFragment = null;
    private PersonalFragment personalFragment = null;

    /**
     * Time of the last back press that only showed the exit hint. Zero means there has been none
     * yet, so the first press always shows the hint.
     */
    private long lastBackPressTime = 0L;//用于判断双击退出时间间隔

    /**
     * Tab last passed to switchTab; showCurrentTab re-applies it after a new intent.
     */
    private NavigateTab currentTab = null;
    private TabType tabType = null;

    /**
     * ch的参数
     */
    private String channelType = "1";
    /**
     * Replaced by the value from AppUtil.getChannelId() in sendChannelInfo.
     */
    private String channel = "official";

    private LoadingDlgManager loadingManager;


    /**
     * Keeps the location dialog to at most one showing per activity instance, even though onResume
     * runs many times.
     */
    private boolean shouldShowGprsDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the support library's saved fragment state keeps old fragments from being
        // restored, so switchTab's tag lookups only see fragments this instance adds. This has to
        // happen before super.onCreate reads that state.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        EBWiFiManager.getInstance().registerReceiver(this);
        setContentView(R.layout.activity_main);

        handleIntent(getIntent());

        // Enables onEventMainThread delivery; onDestroy removes this registration again.
        EventBus.getDefault().register(this);

        wifiFragment = new NewWifiFragment();
        discountFragment = new NewDiscountFragment();
        merchantFragment = new MerchantMainFragment();
        personalFragment = new PersonalFragment();
        loadingManager = new LoadingDlgManager(this);

        // The navigation view must exist before showCurrentTab, because switchTab updates its
        // selected icon.
        initNavigateView();
        currentTab = NavigateTab.NAVIGATE_WIFI;
        showCurrentTab();
        sendChannelInfo();


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // Re-applies the current tab after the new intent has been handled.
        showCurrentTab();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void handleIntent(Intent intent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks only when no valid location is stored, and the flag is cleared right away so later
        // resumes skip the check.
        if (shouldShowGprsDialog && !LoginDataHelper.getInstance().hasValidLocation()) {
            DialogUtil.getInstance().showOpenGprsDialog(this);
            shouldShowGprsDialog = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Runs before super.onDestroy, so the session is cleared whenever this activity is torn
        // down.
        LoginDataHelper.getInstance().clearSession(this);
        super.onDestroy();
    }

    /**
     * 初始化底部导航
     */
    private void initNavigateView() {
        navigateView = (MainActNavigateView) findViewById(R.id.main_act_navigate_view);
        navigateView.setCallback(new NavigateCallback(this));
    }

    /**
     * 显示当前选中Tab的内容
     */
    private void showCurrentTab() {
        switchTab(currentTab);
    }

    /**
     * 切换内容
     */
    void switchTab(NavigateTab tab) {
        // A null tab is ignored and leaves currentTab and the screen unchanged.
        if (tab == null) {
            return;
        }

        // currentTab is recorded before the fragment manager check, so a later showCurrentTab uses
        // this tab even if this call commits nothing.
        currentTab = tab;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        if (tab == NavigateTab.NAVIGATE_WIFI) {
            String tag = NewWifiFragment.class.getSimpleName();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The tag lookup keeps a fragment from being added twice. For example, picking
            // DISCOUNT twice adds and shows it the first time, and the second time it only shows
            // it again.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                fragmentTransaction.add(R.id.main_act_content, wifiFragment, tag);
            }
            fragmentTransaction.show(wifiFragment);
            fragmentTransaction.hide(discountFragment);
            fragmentTransaction.hide(merchantFragment);
            fragmentTransaction.hide(personalFragment);
            fragmentTransaction.commit();
            navigateView.setSelected(MainActNavigateView.WIFI);
        } else if (tab == NavigateTab.NAVIGATE_DISCOUNT) {
            String tag = NewDiscountFragment.class.getSimpleName();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragmentManager.findFragmentByTag(tag) == null) {
                fragmentTransaction.add(R.id.main_act_content, discountFragment, tag);
            }
            fragmentTransaction.hide(wifiFragment);
            fragmentTransaction.show(discountFragment);
            fragmentTransaction.hide(merchantFragment);
            fragmentTransaction.hide(personalFragment);
            fragmentTransaction.commit();
            navigateView.setSelected(MainActNavigateView.DISCOUNT);
        } else if (tab == NavigateTab.NAVIGATE_MERCHANT) {
            String tag = MerchantMainFragment.class.getSimpleName();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragmentManager.findFragmentByTag(tag) == null) {
                fragmentTransaction.add(R.id.main_act_content, merchantFragment, tag);
            }
            fragmentTransaction.hide(wifiFragment);
            fragmentTransaction.hide(discountFragment);
            fragmentTransaction.show(merchantFragment);
            fragmentTransaction.hide(personalFragment);
            fragmentTransaction.commit();

            navigateView.setSelected(MainActNavigateView.MERCHANT);

        } else if (tab == NavigateTab.NAVIGATE_PERSONAL) {
            String tag = PersonalFragment.class.getSimpleName();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragmentManager.findFragmentByTag(tag) == null) {
                fragmentTransaction.add(R.id.main_act_content, personalFragment, tag);
            }
            fragmentTransaction.hide(wifiFragment);
            fragmentTransaction.hide(discountFragment);
            fragmentTransaction.hide(merchantFragment);
            fragmentTransaction.show(personalFragment);
            fragmentTransaction.commit();

            navigateView.setSelected(MainActNavigateView.PERSONAL);
        }
    }

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Two presses within 3000 ms exit. For example, a press at t=10000 shows the hint; a press
        // at t=12500 gives 2500 < 3000 and finishes; a press at t=13500 gives 3500, so the hint
        // shows again and the timer restarts.
        if (currentTimeMillis - lastBackPressTime < 3000) {
            super.onBackPressed();
            finish();
        } else {
            Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.quitHint), Toast.LENGTH_SHORT).show();
            this.lastBackPressTime = currentTimeMillis;
        }
    }


    public void onEventMainThread(VersionEvent versionEvent) {
        // Acts only on a result code of 0 that carries a response.
        if (versionEvent.resultCode == 0 && versionEvent.response != null) {
            //获取本地version
            int verCode = VersionUtil.getVersionCode(this);
            //获取最新的版本Version
            int ver = Integer.parseInt(versionEvent.response.data.getVcode());
            //判断是否显示
            if (LoginDataHelper.getInstance().getVersion() == null) {
                // The first response ever seen is saved and marked as not ignored, so getVersion
                // is non-null when it is read below.
                LoginDataHelper.getInstance().saveVersion(versionEvent.response);
                LoginDataHelper.getInstance().getVersion().ignoreUpdate = false;
            }
            boolean isIgnoreUpdate = LoginDataHelper.getInstance().getVersion().isIgnoreUpdate();
            //如果需要显示
            if (ver > verCode && !isIgnoreUpdate) {
                CustomToast.showToast(this.getResources().getString(R.string.newVersion));
                VersionUtil.showUpdateDialog(versionEvent.response, MainActivity.this);
            }
        }
    }


    /**
     * 传输渠道参数
     */
    public void sendChannelInfo() {
        // The id is kept in the field and then sent together with channelType "1".
        String channel = AppUtil.getChannelId();
        this.channel = channel;

        //调用接口
        HttpProcessManager.getInstance().sendChannelInfo(channelType, channel);
    }

    /**
     * 底部导航类型
     */
    public enum NavigateTab {
        /**
         * Each constant pairs with one byte constant of MainActNavigateView through
         * NavigateCallback; switchTab compares them by identity.
         */
        NAVIGATE_WIFI,
        NAVIGATE_DISCOUNT,
        NAVIGATE_MERCHANT,
        NAVIGATE_PERSONAL
    }


}
