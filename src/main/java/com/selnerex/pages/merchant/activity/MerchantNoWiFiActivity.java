/*
 * Hosts MerchantNoWiFiFragment as a standalone screen and tells it to show its back button.
 * onCreate drops any saved fragment state, creates a new fragment and adds it in showFragment,
 * then asks it to refresh. Both the title back button and system back finish the activity.
 */
package com.selnerex.pages.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selnerex.R;
import com.selnerex.pages.merchant.fragment.MerchantNoWiFiFragment;
import com.selnerex.util.BaseActivity;

public class MerchantNoWiFiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A fresh fragment is created on every onCreate.
     */
    private MerchantNoWiFiFragment fragment = null;

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, MerchantNoWiFiActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // discard saved fragment state so fragments are not restored
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_no_wifi_activity);
        findViewById(R.id.button_back).setOnClickListener(this);
        fragment = new MerchantNoWiFiFragment();
        showFragment();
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            String tag = MerchantNoWiFiFragment.class.getSimpleName();
            FragmentTransaction fmTransaction = fm.beginTransaction();
            // The fragment is added only when none with its class-name tag is attached, so a
            // repeat call does not add a duplicate.
            Fragment temp = fm.findFragmentByTag(tag);
            if (temp == null) {
                fmTransaction.add(R.id.no_wifi_fragment_container, fragment, tag);
            }

            // setArguments is called only when the fragment has no arguments yet. Otherwise the
            // flag is written into the existing bundle, so either way the flag ends up true.
            if (fragment.getArguments() == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.selnerex.KEY_NO_WIFI_SHOW_BACK_BTN", true);
                fragment.setArguments(bundle);
            } else {
                fragment.getArguments().putBoolean("com.selnerex.KEY_NO_WIFI_SHOW_BACK_BTN", true);
            }

            fmTransaction.show(fragment);
            // commitAllowingStateLoss lets the commit proceed even after state has been saved, at
            // the cost of the change being lost if the activity is restored.
            fmTransaction.commitAllowingStateLoss();

            // refresh runs right after the commit is scheduled, not after the transaction has
            // executed.
            fragment.refresh();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener.
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }
}
