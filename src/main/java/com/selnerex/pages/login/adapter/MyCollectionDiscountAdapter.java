/*
 * Concrete favourites adapter for discounts. The base class's abstract hooks map onto the item's
 * discountId, isSelect and showDelete fields. Selection events go to an optional listener. getView
 * recycles rows through a holder and rebinds every row from its item, so the check box state
 * always follows the item and not the recycled view.
 */
package com.selnerex.pages.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.imageloader.AsyncImageView;
import com.selnerex.pages.login.model.UserCollectionDiscount;
import com.selnerex.util.RmbUtil;

import java.util.ArrayList;

/**
 * The favourite discounts. In edit mode each row shows a check box; the listener hears the
 * selected count, whether all are selected, and the ids to delete.
 */
public class MyCollectionDiscountAdapter extends CollectionItemsAdapter<UserCollectionDiscount> {

    /**
     * May be null; every notification checks it first.
     */
    OnMyCollectionDiscountAdapterListener listener;

    public MyCollectionDiscountAdapter(Context context, OnMyCollectionDiscountAdapterListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * setDiscounts, addDiscounts and removeDiscounts are named wrappers over the base operations
     * and keep their behaviour, including the copy and the selection refresh.
     */
    public void setDiscounts(ArrayList<UserCollectionDiscount> list) {
        setItems(list);
    }

    public void addDiscounts(ArrayList<UserCollectionDiscount> list) {
        addItems(list);
    }

    /**
     * deletedIds: discount ids joined with ",".
     */
    public void removeDiscounts(String deletedIds) {
        removeItems(deletedIds);
    }

    @Override
    String idOf(UserCollectionDiscount item) {
        // The id matched in removeItems and joined in deleteSelected.
        return item.discountId;
    }

    @Override
    boolean isSelected(UserCollectionDiscount item) {
        return item.isSelect;
    }

    @Override
    void setSelected(UserCollectionDiscount item, boolean select) {
        item.isSelect = select;
    }

    @Override
    void setShowDelete(UserCollectionDiscount item, boolean show) {
        item.showDelete = show;
    }

    @Override
    void notifySelectionChanged() {
        if (listener != null) {
            // The count is recounted over all items on every call, so it is linear in the list
            // size.
            listener.onCountChanged(getSelectedCount());
        }
    }

    @Override
    void onIdsSelected(String ids) {
        if (listener != null) {
            listener.onIdsSelected(ids);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscountViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_collection, parent, false);
            holder = new DiscountViewHolder(this);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.collection_item_layout);
            holder.imageView = (AsyncImageView) convertView.findViewById(R.id.collection_item_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.collection_item_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.collection_item_date);
            holder.priceView = (TextView) convertView.findViewById(R.id.collection_item_price);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.collection_item_check);
            convertView.setTag(holder);
        } else {
            holder = (DiscountViewHolder) convertView.getTag();
        }
        UserCollectionDiscount item = items.get(position);
        holder.titleView.setText(item.title);
        holder.dateView.setText(item.uneffect_time);
        holder.priceView.setText(RmbUtil.formatPriceWithDiscount(context, item.actual_price, item.origin_price));
        holder.imageView.loadImage(item.pictures, false);
        // The old listener is cleared first so that setChecked on a recycled row does not report a
        // change to the item the row showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isSelect);
        // The box is bound on every row but shown only in delete mode.
        holder.checkBox.setVisibility(item.showDelete ? View.VISIBLE : View.GONE);
        // A new listener per bind ties the box to this position's current item.
        holder.checkBox.setOnCheckedChangeListener(new DiscountCheckedListener(this, item));
        // The row's click handler is also rebound per item, for the same reason.
        holder.layout.setOnClickListener(new DiscountClickListener(this, item));
        return convertView;
    }

    /**
     * Told by the discount adapter.
     */
    public interface OnMyCollectionDiscountAdapterListener {
        /**
         * Receives the ids handed out by deleteSelected, joined with ",", and never an empty
         * string.
         */
        void onIdsSelected(String selectedIds);

        /**
         * Receives the selected count after each change the base class reports.
         */
        void onCountChanged(int count);

        /**
         * Reports whether every item is selected.
         */
        void onSelectAllChanged(boolean allChecked);
    }
}
