/*
 * Supplies the favourites pager's pages, one MyCollectionListView per TabType value, and keeps
 * each built page in views so the owner can reach it through getViewAt. instantiateItem inflates a
 * page and gives it its position, the activity and one LoadingDlgManager shared by every page. It
 * then tells the listener and posts a CollectionRefreshRunnable whose flag is true only for the
 * discount tab. destroyItem clears the slot, so getViewAt returns null for a page the pager has
 * dropped.
 */
package com.selnerex.pages.login.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnerex.R;
import com.selnerex.pages.login.view.MyCollectionListView;
import com.selnerex.util.LoadingDlgManager;

/**
 * One MyCollectionListView page per favourites tab. The discount page loads when it is first on
 * screen; the merchant page loads when it is turned to.
 */
public class MyCollectionPagerAdapter extends PagerAdapter {

    private final FragmentActivity activity;
    private final OnMyCollectionPagerAdapterViewChanged listener;
    private final LoadingDlgManager loadingDlgManager;
    /**
     * Sized from TabType, so the slot index of a page equals its tab's ordinal: 0 discount, 1
     * merchant.
     */
    private final MyCollectionListView[] views = new MyCollectionListView[TabType.values().length];

    public MyCollectionPagerAdapter(FragmentActivity activity, OnMyCollectionPagerAdapterViewChanged listener) {
        super();
        this.activity = activity;
        this.listener = listener;
        // Built once here, so both pages share the same loading dialog manager.
        this.loadingDlgManager = new LoadingDlgManager(activity, false, false);
    }

    /**
     * The page at position, or null while the pager has not built it.
     */
    public MyCollectionListView getViewAt(int position) {
        // Out-of-range positions, such as -1 or 2, give null instead of an array exception.
        if (position < 0 || position >= views.length) {
            return null;
        }
        return views[position];
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so plain identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MyCollectionListView view = (MyCollectionListView) LayoutInflater.from(activity)
                .inflate(R.layout.my_collection_list_view, container, false);
        view.setPosition(position);
        view.setFragmentActivity(activity);
        view.setLoadingDlgManager(loadingDlgManager);
        // Stored before the listener is told, so a listener that calls getViewAt(position) already
        // gets this page.
        views[position] = view;
        container.addView(view);
        if (listener != null) {
            listener.onViewChanged(position);
        }
        // Posted, so the list has joined the window (and the event bus) before it asks.
        view.post(new CollectionRefreshRunnable(this, view, position == TabType.TAB_DISCOUNT.ordinal()));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Cleared so getViewAt never hands out a page that has left the container.
        views[position] = null;
    }

    /**
     * Told when the pager builds the page at position.
     */
    public interface OnMyCollectionPagerAdapterViewChanged {
        void onViewChanged(int position);
    }

    /**
     * The tabs in page order.
     */
    public enum TabType {
        TAB_DISCOUNT, TAB_MERCHANT
    }
}
