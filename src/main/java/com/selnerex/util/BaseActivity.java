/*
 * Base for the app's activities: it locks portrait orientation, plays a slide transition, reports
 * resume and pause to Umeng analytics, and owns a loading dialog created on demand. The show
 * methods create the LoadingDlgManager when needed and do nothing if it is already visible.
 * hideLoading, a back press and onDestroy close the dialog, and onDestroy also drops the
 * reference.
 */
package com.selnerex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import com.selnerex.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {

    /**
     * 网络请求前显示的对话框
     */
    protected LoadingDlgManager loadingDialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 设置竖屏的显示 */
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs in onCreate so the slide-from-right and slide-to-left animations apply to the
        // transition that opened this activity.
        overridePendingTransition(R.anim.push_from_right, R.anim.push_to_left);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every subclass asks LoginDataHelper to resume location whenever it returns to the
        // foreground.
        LoginDataHelper.getInstance().resumeLocation();
        // Paired with MobclickAgent.onPause in onPause so each visible period is reported.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(BaseActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Hides the dialog before super.onDestroy so it does not outlive the activity window, then
        // clears the field so a later show builds a new one.
        if (loadingDialogManager != null) {
            loadingDialogManager.hide();
            loadingDialogManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the loading dialog is up, back only closes it and the activity stays open.
        if (loadingDialogManager != null && loadingDialogManager.isShowing()) {
            loadingDialogManager.hide();
        } else {
            super.onBackPressed();

        }
    }

    private void initLoadingDialog() {
        if(loadingDialogManager == null){
            loadingDialogManager = new LoadingDlgManager(this);
        }
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingMessage(String message) {
        initLoadingDialog();
        // If a dialog is already showing, it keeps its current text and the new message is
        // dropped.
        if (loadingDialogManager.isShowing()) {
            return;
        }

        loadingDialogManager.setStatus(LoadingDlgManager.STATUS_LOADING, message);
    }

    public void showDefaultLoading(){
        showLoadingResId(R.string.loading);
    }

    public void showLoadingResId(int resId) {
        initLoadingDialog();
        if (loadingDialogManager.isShowing()) {
            return;
        }

        loadingDialogManager.setStatusRes(LoadingDlgManager.STATUS_LOADING, resId);
    }

    /**
     * 隐藏对话框
     */
    public void hideLoading() {
        if (loadingDialogManager != null && loadingDialogManager.isShowing()) {
            loadingDialogManager.hide();
        }
    }

	/**
	 * 隐藏键盘
	 * @param token 标识token
	 */
	public void hideKeyboard(IBinder token){
        //隐藏虚拟键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method reports an active view; token should be
        // the window token of the view that holds focus.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

}
