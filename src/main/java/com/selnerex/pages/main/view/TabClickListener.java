/*
 * Per-tab click handler for a BaseTabPagerStrip. It moves the strip to its own tab and tells the
 * strip's listener which tab was clicked and whether that tab differed from the current one.
 */
package com.selnerex.pages.main.view;

import android.view.View;

import com.selnerex.pages.login.view.BaseTabPagerStrip;

/**
 * Tab点击
 */
class TabClickListener implements View.OnClickListener {

    final BaseTabPagerStrip strip;
    final int index;

    TabClickListener(BaseTabPagerStrip strip, int position) {
        this.strip = strip;
        this.index = position;
    }

    @Override
    public void onClick(View v) {
        // The old tab is read before setCurrentTab. For example, with tab 0 current, a click on
        // tab 1 reports onTabClicked(1, true); a click on the tab that is already current reports
        // false.
        int currentTab = this.strip.currentTab;
        this.strip.setCurrentTab(this.index);
        if (this.strip.listener != null) {
            this.strip.listener.onTabClicked(this.index, currentTab != this.index);
        }
    }
}
