/*
 * Base for the app's fragments, mirroring BaseActivity: a transition on create, Umeng page timing
 * on resume and pause, a loading dialog created on demand, and a keyboard helper. The dialog is
 * tied to the activity passed on the first show call, and onDestroy hides and releases it.
 */
package com.selnerex.util;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnerex.R;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    /**
     * 网络请求前显示的对话框
     */
    protected LoadingDlgManager loadingDialogManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached during onCreate, so getActivity can set the host activity's
        // pending transition here.
        getActivity().overridePendingTransition(R.anim.push_from_right, R.anim.push_to_left);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports under the same page name, MainScreen, so timings from different
        // fragments are merged under one page.
        MobclickAgent.onPageStart("MainScreen"); // 统计时长
    }

    @Override
    public void onDestroy() {
        if (loadingDialogManager != null) {
            loadingDialogManager.hide();
            loadingDialogManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen"); // 统计时长
    }

    private void initLoadingDialog(Activity activity) {
        if (loadingDialogManager == null) {
            // Built once with the activity from the first call; later calls that pass another
            // activity reuse the existing dialog.
            loadingDialogManager = new LoadingDlgManager(activity, false, false);
        }
    }

    public void showDefaultLoading(Activity activity) {
        showLoadingResId(R.string.loading, activity);
    }

    public void showLoadingResId(int resId, Activity activity) {
        initLoadingDialog(activity);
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

    public boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                getActivity().INPUT_METHOD_SERVICE);
        // Returns false when there is no input service or no focused view; otherwise returns the
        // result of hideSoftInputFromWindow.
        if (imm == null) {
            return false;
        }

        View focusView = getActivity().getCurrentFocus();
        if (focusView == null) {
            return false;
        }

        return imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }
}
