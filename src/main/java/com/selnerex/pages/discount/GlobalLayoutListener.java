/*
 * Defers the strip's first scroll until layout has placed the tabs. On the first global layout the
 * listener removes itself, copies the pager's current page into the strip and scrolls to that tab
 * with no offset.
 */
package com.selnerex.pages.discount;

import android.view.ViewTreeObserver;

/**
 * Runs once, after the strip's first layout: the tabs then have their positions, so the strip can
 * scroll to the pager's current page.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DiscountPagerSlidingTabStrip tabStrip;

    GlobalLayoutListener(DiscountPagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps later layouts from snapping the strip back to the pager's
        // page.
        tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        tabStrip.currentPosition = tabStrip.viewPager.getCurrentItem();
        tabStrip.scrollToChild(tabStrip.currentPosition, 0);
    }
}
