/*
 * Wraps a ListAdapter so that every row it returns is a SwipeMenuLayout: the wrapped adapter's
 * view plus a menu view. getView unwraps a recycled row's content and hands it back to the wrapped
 * adapter. It keeps the row only if that same view comes back; otherwise the list fills a fresh
 * SwipeMenu and a new row is built around it. Every other call passes straight through, so counts,
 * ids, enabled state and view types stay those of the wrapped adapter.
 */
package com.selnerex.pulltorefresh.slidelistview.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the caller's adapter: each row gets a swipe menu from the list's menu creator.
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final ListAdapter adapter;
    private final PullToRefreshSwipeMenuListView listView;

    SwipeMenuAdapter(PullToRefreshSwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    /**
     * Reuses the row when the adapter reuses its content view; the menu starts closed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a row this adapter built has a content view to offer back; any other convertView is
        // ignored, and the wrapped adapter gets null.
        View oldContent = convertView instanceof SwipeMenuLayout ? ((SwipeMenuLayout) convertView).contentView : null;
        View content = adapter.getView(position, oldContent, parent);
        SwipeMenuLayout row;
        // This compares identity, not equality: if the wrapped adapter built a new view, the old
        // row and its menu are dropped. A reused row may still be open from its earlier item, so
        // it is closed.
        if (oldContent != null && content == oldContent) {
            row = (SwipeMenuLayout) convertView;
            row.closeMenu();
        } else {
            SwipeMenu menu = new SwipeMenu(parent.getContext());
            listView.createMenu(menu);
            row = new SwipeMenuLayout(parent.getContext(), content, new SwipeMenuView(menu, listView));
        }
        // Set on every call, because a reused row now shows another item, and menu clicks report
        // this value.
        row.position = position;
        return row;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
