/*
 * Base for list adapters whose items carry their own selection and delete-mode flags. Subclasses
 * expose those flags and an id through the abstract accessors, and the shared bulk operations work
 * only through them. Every operation that can change the selection ends by calling
 * notifySelectionChanged, so the listener's count stays current. deleteSelected only hands ids
 * out; the rows go when removeItems is later called with those ids.
 */
package com.selnerex.pages.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The part the two favourites adapters share: the items, their selection in edit mode, and
 * handing the selected ids to the listener.
 */
abstract class CollectionItemsAdapter<T> extends BaseAdapter {

    Context context;
    /**
     * Replaced by setItems rather than cleared, and reached directly by subclasses' getView.
     */
    ArrayList<T> items = new ArrayList<T>();

    CollectionItemsAdapter(Context context) {
        super();
        this.context = context;
    }

    abstract String idOf(T item);

    abstract boolean isSelected(T item);

    abstract void setSelected(T item, boolean select);

    abstract void setShowDelete(T item, boolean show);

    /**
     * Tells the listener the selected count.
     */
    abstract void notifySelectionChanged();

    /**
     * Tells the listener the ids to delete, joined with ",".
     */
    abstract void onIdsSelected(String ids);

    void setItems(ArrayList<T> list) {
        // Copies the list, so later changes to the caller's list don't reach the adapter; a null
        // list throws.
        items = new ArrayList<T>(list);
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    void addItems(ArrayList<T> list) {
        // Unlike setItems, this does not re-send the selection count.
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * deletedIds: ids joined with ",".
     */
    void removeItems(String deletedIds) {
        // For example, "12,15" removes items with ids 12 and 15. A null argument becomes the text
        // "null", and empty parts become empty strings, which match only items with those exact
        // ids.
        Set<String> ids = new HashSet<String>(Arrays.asList(String.valueOf(deletedIds).split(",")));
        Iterator<T> it = items.iterator();
        while (it.hasNext()) {
            // Ids match by exact string, so every item whose id is in the set is removed,
            // duplicates included.
            if (ids.contains(idOf(it.next()))) {
                it.remove();
            }
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public void selectAll(boolean select) {
        for (T item : items) {
            setSelected(item, select);
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public int getSelectedCount() {
        int count = 0;
        for (T item : items) {
            if (isSelected(item)) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when every item's selection equals select.
     */
    boolean allSelectedEquals(boolean select) {
        // An empty list returns true for either value.
        for (T item : items) {
            if (isSelected(item) != select) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hands the selected ids to the listener, which asks the server to delete them.
     */
    public void deleteSelected() {
        ArrayList<String> ids = new ArrayList<String>();
        for (T item : items) {
            if (isSelected(item)) {
                ids.add(idOf(item));
            }
        }
        // With nothing selected the listener is not called, so it never receives an empty id
        // string.
        if (!ids.isEmpty()) {
            onIdsSelected(TextUtils.join(",", ids));
        }
    }

    public void setShowDelete(boolean show) {
        for (T item : items) {
            setShowDelete(item, show);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when items are added or removed.
        return position;
    }
}
