/*
 * Relays ViewPager page events into the tab strip. Scroll progress stores the current position and
 * offset, scrolls the tab row to follow and redraws. Going idle snaps the row to the current
 * page's tab, and a selection records the selected tab and restyles the tabs. Each event is also
 * passed on to the strip's own onPageChangeListener when one is set, so outside code still sees
 * the pager's callbacks.
 */
package com.selnerex.pages.discount;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class DiscountPageChangeListener implements OnPageChangeListener {
    final DiscountPagerSlidingTabStrip tabStrip;

    DiscountPageChangeListener(DiscountPagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabStrip.currentPosition = position;
        tabStrip.positionOffset = positionOffset;
        try {
            // The pixel offset is the scroll fraction times the current tab's width; for example,
            // 0.5 of a 200px tab gives 100. Any exception here is printed and swallowed, so the
            // redraw and forwarding below still run.
            tabStrip.scrollToChild(position, (int) (positionOffset * tabStrip.tabsContainer.getChildAt(position).getWidth()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tabStrip.invalidate();

        if (tabStrip.onPageChangeListener != null) {
            tabStrip.onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Once scrolling stops, the row is aligned to the settled page's tab with no partial
            // offset.
            tabStrip.scrollToChild(tabStrip.viewPager.getCurrentItem(), 0);
        }

        if (tabStrip.onPageChangeListener != null) {
            tabStrip.onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (tabStrip.onPageChangeListener != null) {
            tabStrip.onPageChangeListener.onPageSelected(position);
        }

        // The outside listener is called before selectedTab changes and the tabs are restyled.
        tabStrip.selectedTab = position;
        tabStrip.updateTabStyles();
    }
}
