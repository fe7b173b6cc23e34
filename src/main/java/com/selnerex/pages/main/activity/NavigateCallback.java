/*
 * Turns the navigation view's byte tab index into a MainActivity.NavigateTab and asks the activity
 * to switch to it. Any byte other than the four constants is ignored.
 */
package com.selnerex.pages.main.activity;

import com.selnerex.pages.main.view.MainActNavigateView;

/**
 * 底部导航回调
 */
class NavigateCallback implements MainActNavigateView.ICallback {

    /**
     * Held for as long as the navigation view keeps this callback, which ties the activity to that
     * view's lifetime.
     */
    final MainActivity activity;

    NavigateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(byte index) {
        switch (index) {
            case MainActNavigateView.WIFI:
                activity.switchTab(MainActivity.NavigateTab.NAVIGATE_WIFI);
                break;
            case MainActNavigateView.DISCOUNT:
                activity.switchTab(MainActivity.NavigateTab.NAVIGATE_DISCOUNT);
                break;
            case MainActNavigateView.MERCHANT:
                activity.switchTab(MainActivity.NavigateTab.NAVIGATE_MERCHANT);
                break;
            case MainActNavigateView.PERSONAL:
                activity.switchTab(MainActivity.NavigateTab.NAVIGATE_PERSONAL);
                break;
            default:
                break;
        }
    }
}
