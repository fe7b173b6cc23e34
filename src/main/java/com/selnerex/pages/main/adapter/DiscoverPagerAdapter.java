/*
 * Supplies pages to a PagerAdapter consumer. The titles array sets the page count and the labels,
 * while each page's layout is chosen by matching its position against TabType ordinals. Pages are
 * inflated on demand in instantiateItem and cached in a SparseArray by position; destroyItem
 * removes them from both the container and the cache.
 */
package com.selnerex.pages.main.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnerex.R;
import com.selnerex.pages.main.activity.MainActivity;

/**
 * Tab的adapter
 */
public class DiscoverPagerAdapter extends PagerAdapter {

    private String[] titles;

    private MainActivity activity;
    private SparseArray<View> viewCache;

    public DiscoverPagerAdapter(MainActivity activity, String[] titles) {
        this.activity = activity;
        this.titles = titles;
        this.viewCache = new SparseArray<View>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createView(position);

        // A position with no matching TabType, such as TAB_TOTAL's ordinal 2, gets no layout, so
        // null is returned and nothing is added or cached.
        if (view == null) {
            return view;
        }
        view.setBackgroundColor(Color.parseColor("#E5D5C4"));

        // The cache entry for this position is replaced if the pager instantiates the same
        // position again.
        viewCache.put(position, view);
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        viewCache.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // A null titles array means zero pages.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position gets an empty title instead of an exception.
        return (position >= 0 && position < titles.length) ? titles[position] : "";
    }

    private View createView(int position) {
        View view = null;
        // Position 0 inflates the sub view and position 1 inflates the hire view.
        if (position == TabType.TAB_DISCOUNT.ordinal()) {
            view = LayoutInflater.from(activity).inflate(R.layout.discovery_tab_sub_view, null);
        } else if (position == TabType.TAB_HIRE.ordinal()) {
            view = LayoutInflater.from(activity).inflate(R.layout.discovery_tab_hire_view, null);
        }
        return view;
    }

    /**
     * tab类型
     */
    public enum TabType {

        TAB_DISCOUNT,

        TAB_HIRE,

        TAB_TOTAL
    }
}
