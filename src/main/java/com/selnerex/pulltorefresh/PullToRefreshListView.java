/*
 * Supplies the ListView for PullToRefreshBase and answers its two end-reached checks from the
 * positions of the list's children. It also serves as the list's scroll listener, firing
 * OnLastItemVisibleListener when scrolling stops near the bottom.
 */
package com.selnerex.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * The list flavour: a ListView that refreshes on a pull at either end and reports when scrolling
 * stops at its last item.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener lastItemListener;
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list takes the XML attributes too; it gets the id android.R.id.list so that it does not
     * share this view's id.
     */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // AbsListView keeps a single scroll listener, so setting another one on the list replaces
        // this one and stops last-item reports.
        listView.setOnScrollListener(this);
        return listView;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        // An empty list, or one with no adapter, counts as being at both ends, so a pull works in
        // either direction.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (listView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = listView.getChildAt(0);
        // The list is at the top only when the first child is not scrolled under the top padding.
        // A null child, as before layout, counts as at the top.
        return first == null || first.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastPosition = listView.getCount() - 1;
        if (listView.getLastVisiblePosition() < lastPosition) {
            return false;
        }
        // The child index is the adapter position minus the first visible position; for example,
        // last position 20 with first visible 15 gives child 5.
        View last = listView.getChildAt(lastPosition - listView.getFirstVisiblePosition());
        return last == null || last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    /**
     * Notes whether the last item, or the one before it, is in view.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 10 with 8 visible out of 19 gives 18 >= 18, so this holds while item
        // 18 is still out of view.
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling settles, so it runs once per stop rather than on every
        // onScroll.
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && lastItemListener != null) {
            lastItemListener.onLastItemVisible();
        }
    }
}
