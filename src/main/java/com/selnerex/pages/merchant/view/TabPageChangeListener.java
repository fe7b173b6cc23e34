package com.selnerex.pages.merchant.view;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MerchantPagerSlidingTabStrip tabStrip;

    TabPageChangeListener(MerchantPagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabStrip.selectedPosition = position;
        tabStrip.positionOffset = positionOffset;

        try {
            // Shifts the strip by the page offset's share of the tab width, e.g. a 200 px tab at
            // offset 0.25 moves 50 px. An exception is only printed, so invalidate and forwarding
            // still run.
            int xOffset = (int) (tabStrip.tabsContainer.getChildAt(position).getWidth() * positionOffset);
            tabStrip.scrollToChild(position, xOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tabStrip.invalidate();

        if (tabStrip.pageChangeListener != null) {
            tabStrip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling stops, snaps the strip to the current tab with no partial offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            tabStrip.scrollToChild(tabStrip.viewPager.getCurrentItem(), 0);
        }

        if (tabStrip.pageChangeListener != null) {
            tabStrip.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The outer listener hears the selection before highlightedTab and the tab styles change.
        if (tabStrip.pageChangeListener != null) {
            tabStrip.pageChangeListener.onPageSelected(position);
        }

        tabStrip.highlightedTab = position;
        tabStrip.updateTabStyles();
    }

}
