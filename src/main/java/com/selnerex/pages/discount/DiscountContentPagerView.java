/*
 * Hosts the discount category pager. After inflation it looks up the MyViewPager and the tab
 * strip, gives the pager a DiscountPagerAdapter and binds the strip to it. Each page is a
 * DiscountListView, and choosing a tab or letting a swipe settle asks that page's list to refresh
 * for the id at the same index in pageIds. This view also forwards its own attach and detach
 * events to the list on the current page.
 */
package com.selnerex.pages.discount;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selnerex.R;
import com.selnerex.util.LoginLog;

import java.util.Observable;
import java.util.Observer;

public class DiscountContentPagerView extends FrameLayout implements View.OnClickListener, Observer {
    MyViewPager viewPager;
    DiscountPagerAdapter pagerAdapter;
    Context context;
    private int currentPosition;
    /**
     * Titles and page ids are parallel by index; position 2 pairs the third title with id "3",
     * which loadPageAt and onTabSelected pass to the list as its classify.
     */
    final String[] tabTitles = new String[]{"全部", "美食", "休闲娱乐", "酒店", "丽人", "购物"};
    final String[] pageIds = new String[]{"1", "2", "3", "4", "5", "6"};
    private DiscountPagerSlidingTabStrip tabStrip;
    public Handler handler = new ContentHandler(this);

    public DiscountContentPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Done in onFinishInflate because the children exist only once inflation completes, and
        // setupViewPager needs both lookups.
        this.viewPager = (MyViewPager) this.findViewById(R.id.pager);
        this.tabStrip = (DiscountPagerSlidingTabStrip) this.findViewById(R.id.indicator);
        this.tabStrip.setOnClickTabListener(new TabClickListener(this));
        this.setupViewPager();
    }

    /**
     * Refreshes only when the scroll state is idle, so a page is not reloaded while a swipe is
     * still settling; page must be a valid index into pageIds.
     */
    final void loadPageAt(int scrollState, int page) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            DiscountListView view = this.pagerAdapter.getListView(page);
            if (view != null) {
                view.onClassifyRefresh(this.pageIds[page]);
            }
        }

    }

    final int onTabSelected(int position) {
        LoginLog.writeLog("tabOnPageSelected >> position =" + position);
        if (this.currentPosition != position) {
            this.currentPosition = position;
        }

        // When getListView gives no view for the position, nothing is refreshed.
        DiscountListView view = this.pagerAdapter.getListView(position);
        if (view != null) {
            view.onClassifyRefresh(this.pageIds[position]);
        }

        return position;
    }

    private void setupViewPager() {
        this.pagerAdapter = new DiscountPagerAdapter(this);
        // Keeps one page on each side alive, so neighbouring lists keep their rows while swiping.
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabStrip.setViewPager(this.viewPager);
        this.tabStrip.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }

    @Override
    public void update(Observable observable, Object data) {
    }

    @Override
    protected void onAttachedToWindow() {
        LoginLog.writeLog("onAttachedToWindow >> ");
        if (this.pagerAdapter != null && this.viewPager != null) {
            // The current page's list is called directly, so it registers with EventBus for load
            // results while this container is on screen.
            DiscountListView view = this.pagerAdapter.getListView(this.viewPager.getCurrentItem());
            if (view != null) {
                view.onAttachedToWindow();
            }
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        LoginLog.writeLog("onDetachedFromWindow >> ");
        if (this.pagerAdapter != null && this.viewPager != null) {
            // The matching call unregisters the current page's list from EventBus.
            DiscountListView view = this.pagerAdapter.getListView(this.viewPager.getCurrentItem());
            if (view != null) {
                view.onDetachedFromWindow();
            }
        }

        super.onDetachedFromWindow();
    }
}
