/*
 * Backs a ListView with DiscountBaseItem rows. setItems replaces all rows after dropping entries
 * that are null or have no id, while appendItems adds only entries whose id is not already shown,
 * compared ignoring case. Both methods change the caller's list in place before copying or
 * appending it, then call notifyDataSetChanged. getView asks the row item to create a view when
 * none is recycled and binds it. It then attaches a click listener that reports the position and
 * the item's DiscountData to the OnDiscountItemClickListener given at construction.
 */
package com.selnerex.pages.discount;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.selnerex.pages.discount.item.DiscountBaseItem;
import com.selnerex.pages.discount.item.DiscountBaseItem.Type;
import com.selnerex.pages.discount.model.DiscountData;

import java.util.ArrayList;

public class DiscountAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Holds the shown rows; each non-null setItems swaps in a fresh list, so a reference taken
     * earlier from getItems stops tracking later replacements.
     */
    private ArrayList<DiscountBaseItem> items = new ArrayList();
    private Context context;
    DiscountAdapter.OnDiscountItemClickListener listener;

    public DiscountAdapter(Context context, DiscountAdapter.OnDiscountItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null argument leaves the current rows untouched, but an empty list clears them because the
     * copy still happens.
     */
    public void setItems(ArrayList<DiscountBaseItem> items) {
        if (items != null && items.size() > 0) {
            this.removeInvalidItems(items);
        }

        if (items != null) {
            this.items = new ArrayList();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

    }

    public void appendItems(ArrayList<DiscountBaseItem> items) {
        if (items != null && items.size() > 0) {
            this.removeDuplicates(items);
        }

        // The size check is repeated because removeDuplicates may have emptied the batch, and then
        // no change is announced.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

    }

    private void removeInvalidItems(ArrayList<DiscountBaseItem> items) {
        // Decrementing i after a removal re-checks the slot the next element shifted into; with
        // invalid entries at 0 and 1, removing index 0 moves the second to 0, and i goes back to 0
        // to test it.
        for (int i = 0; i < items.size(); ++i) {
            if (this.isInvalidItem(items.get(i))) {
                items.remove(i);
                --i;
            }
        }
    }

    private boolean isInvalidItem(DiscountBaseItem item) {
        return item == null || TextUtils.isEmpty(item.getData().id);
    }

    private void removeDuplicates(ArrayList<DiscountBaseItem> items) {
        for (int i = 0; i < items.size(); ++i) {
            if (this.isDuplicate(items.get(i))) {
                items.remove(i);
                --i;
            }
        }
    }

    // Items without an id are treated as duplicates so they are dropped as well
    private boolean isDuplicate(DiscountBaseItem item) {
        if (item != null && item.getData() != null && !TextUtils.isEmpty(item.getData().id)) {
            String newId = item.getData().id;

            // Linear scan of every shown row, so appending n items to m rows costs n*m
            // comparisons.
            for (int i = 0; i < this.items.size(); ++i) {
                DiscountBaseItem shown = this.items.get(i);
                String shownId = null;
                if (shown != null && shown.getData() != null && !TextUtils.isEmpty(shown.getData().id)) {
                    shownId = shown.getData().id;
                }

                // Ids match ignoring case, so "A1" and "a1" count as the same entry.
                if (!TextUtils.isEmpty(shownId) && shownId.equalsIgnoreCase(newId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the live backing list, not a copy; DiscountListView reads it to rebuild the cached
     * list after each load.
     */
    public ArrayList<DiscountBaseItem> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's Type ordinal, which lies in 0 to Type.values().length - 1,
        // as getViewTypeCount requires.
        return ((DiscountBaseItem) this.getItem(position)).getType().ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return DiscountBaseItem.Type.values().length;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscountBaseItem item = null;
        // Only NORMAL rows are handled here; any other Type leaves item null and gets no binding.
        DiscountBaseItem.Type type = DiscountBaseItem.Type.values()[this.getItemViewType(position)];
        switch (type) {
            case NORMAL:
                item = (DiscountBaseItem) this.getItem(position);
                break;
            default:
                break;
        }

        if (item != null) {
            // A recycled convertView is reused as is; because recycling follows getItemViewType,
            // it came from an item of the same Type.
            if (convertView == null) {
                convertView = item.createView(this.context);
            }

            item.bindView(convertView);
            this.bindItem(convertView, item);
        }

        final DiscountData data = item.getData();
        // A new listener replaces the one from the row's previous position on every bind, so a
        // click reports the position and data last bound to this view.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DiscountAdapter.this.listener != null) {
                    DiscountAdapter.this.listener.onDiscountItemClick(position, data);
                }

            }
        });
        return convertView;
    }

    private void bindItem(View view, DiscountBaseItem item) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

	/**
	 * Implemented by DiscountListView, which opens the detail screen for the tapped row.
	 */
	public interface OnDiscountItemClickListener {
	    void onDiscountItemClick(int position, DiscountData data);
	}
}
