/*
 * Supplies the three coupon pages, one MyDiscountListView per TabType value, all sharing the
 * LoadingDlgManager passed in. currentPage records the tab on screen. A page built while it is
 * current gets a refresh runnable with a true flag, and any other page gets false. setCurrentPage
 * updates currentPage and, if that page already exists, posts a runnable with true, so a page
 * built off-screen loads only once it is turned to.
 */
package com.selnerex.pages.login.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnerex.R;
import com.selnerex.pages.login.view.MyDiscountListView;
import com.selnerex.util.LoadingDlgManager;

/**
 * One MyDiscountListView page per coupon tab. The page shown loads its first page once it is on
 * screen.
 */
public class MyDiscountPagerAdapter extends PagerAdapter {

    private final FragmentActivity activity;
    private final LoadingDlgManager loadingDlgManager;
    private final MyDiscountListView[] views = new MyDiscountListView[TabType.values().length];
    /**
     * Starts on the first tab, so the unused page, the first one shown, gets a true flag when it
     * is built.
     */
    private int currentPage = TabType.TAB_UNUSED.ordinal();

    public MyDiscountPagerAdapter(FragmentActivity activity, LoadingDlgManager loadingDlgManager) {
        super();
        this.activity = activity;
        this.loadingDlgManager = loadingDlgManager;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MyDiscountListView view = (MyDiscountListView) LayoutInflater.from(activity)
                .inflate(R.layout.my_discount_list_view, container, false);
        view.setPosition(position);
        view.setFragmentActivity(activity);
        view.setLoadingDlgManager(loadingDlgManager);
        // Kept so setCurrentPage can later reach this page.
        views[position] = view;
        container.addView(view);
        // Posted, so the list has joined the window (and the event bus) before it asks.
        view.post(new DiscountRefreshRunnable(this, view, position == currentPage));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Cleared so setCurrentPage skips a page the pager has destroyed.
        views[position] = null;
    }

    /**
     * The tab now shown: its list loads if it is still empty.
     */
    public void setCurrentPage(int position) {
        // Stored even when the page is not built yet: setCurrentPage(2) before page 2 exists makes
        // its later instantiateItem post true.
        currentPage = position;
        // An out-of-range position or an unbuilt page only updates currentPage.
        if (position >= 0 && position < views.length && views[position] != null) {
            views[position].post(new DiscountRefreshRunnable(this, views[position], true));
        }
    }

    /**
     * The tabs in page order.
     */
    public enum TabType {
        TAB_UNUSED, TAB_USED, TAB_OVERDUE
    }
}
