package com.selnerex.pages.login.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs over a ViewPager, one tab per page. Tapping a tab shows its page and tells the
 * listener; turning the page selects its tab. Subclasses give each tab's view and the part of it
 * that marks it as current (both get setSelected).
 */
public abstract class BaseTabPagerStrip extends LinearLayout {

    /** The selected tab; the pages.main strip reads it too. */
    public int currentTab;
    public IOnTabClickedListener listener;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int tabCount;

    public BaseTabPagerStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    /**
     * The tab for the page at position; the same view on every call.
     */
    public abstract View getTabView(int position);

    /**
     * The part of the tab that marks it as current; the whole tab unless a subclass says
     * otherwise.
     */
    protected View getTabContentView(int position) {
        return getTabView(position);
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager's page.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(new PageListener());
        removeAllViews();
        tabCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            View tab = getTabView(i);
            if (tab != null) {
                tab.setOnClickListener(new TabClickListener(this, i));
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
            }
        }
        currentTab = pager.getCurrentItem();
        updateSelection();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabClickedListener(IOnTabClickedListener listener) {
        this.listener = listener;
    }

    public int getCurrentPage() {
        return currentTab;
    }

    /**
     * Selects the tab and shows its page.
     */
    public void setCurrentTab(int tab) {
        currentTab = tab;
        if (viewPager != null && viewPager.getCurrentItem() != tab) {
            viewPager.setCurrentItem(tab);
        }
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < tabCount; i++) {
            View tab = getTabView(i);
            if (tab != null) {
                tab.setSelected(i == currentTab);
            }
            View content = getTabContentView(i);
            if (content != null && content != tab) {
                content.setSelected(i == currentTab);
            }
        }
    }

    /**
     * Selects the tab of the page turned to, and passes every call on to the caller's listener.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            updateSelection();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * A tap on a tab: its index, and whether it changed the selected tab.
     */
    public interface IOnTabClickedListener {
        void onTabClicked(int tab, boolean changed);
    }
}
