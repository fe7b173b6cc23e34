/*
 * Two-tab strip whose tab views are HomeTabItemView instances, built lazily and cached for
 * positions 0 and 1. getTabContentView gives the base strip each item's inner container, and falls
 * back to the base behaviour for any other view.
 */
package com.selnerex.pages.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selnerex.R;
import com.selnerex.pages.login.view.BaseTabPagerStrip;

/**
 * 首页导航
 */
public final class HomeTabPagerStrip extends BaseTabPagerStrip {

    private View firstTab;
    private View secondTab;


    public HomeTabPagerStrip(Context context) {
        this(context, null);
    }

    public HomeTabPagerStrip(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HomeTabPagerStrip(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public View getTabView(int position) {
        // Any position other than 0 or 1 returns null. Repeated calls return the same cached item
        // rather than building a new one.
        View view = null;
        if (0 == position) {
            if (firstTab == null) {
                firstTab = new HomeTabItemView(this, getContext(), R.drawable.main_tab_explore_normal, R.drawable.main_tab_explore_selected);
            }
            view = firstTab;
        } else if (1 == position) {
            if (secondTab == null) {
                secondTab = new HomeTabItemView(this, getContext(), R.drawable.main_tab_recommend_normal, R.drawable.main_tab_recommend_selected);
            }
            view = secondTab;
        }
        return view;
    }

    @Override
    protected View getTabContentView(int position) {
        View view = getTabView(position);
        // Positions without an item view arrive here as null and go to super.
        if (view == null || !(view instanceof HomeTabItemView)) {
            return super.getTabContentView(position);
        }

        return ((HomeTabItemView) view).container;
    }
}
