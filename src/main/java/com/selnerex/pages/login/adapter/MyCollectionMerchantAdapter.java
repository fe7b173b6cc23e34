/*
 * Binds favourite-merchant records to list rows and passes selection changes on to a listener.
 * setMerchants, addMerchants and removeMerchants hand straight to the base class's setItems,
 * addItems and removeItems. The overrides tell the base class how to read a merchant's id and
 * flags, and forward its selection callbacks to the listener. getView fills a recycled row from
 * items and attaches new check and click listeners bound to the row's current item on every bind.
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
import com.selnerex.pages.login.model.UserCollectionMerchant;

import java.util.ArrayList;

/**
 * The favourite merchants, in the same way as MyCollectionDiscountAdapter; its listener's
 * callbacks name the merchant.
 */
public class MyCollectionMerchantAdapter extends CollectionItemsAdapter<UserCollectionMerchant> {

    /**
     * May be null; both forwarding callbacks check it before calling.
     */
    OnMyCollectionMerchantAdapterListener listener;

    public MyCollectionMerchantAdapter(Context context, OnMyCollectionMerchantAdapterListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setMerchants(ArrayList<UserCollectionMerchant> list) {
        setItems(list);
    }

    public void addMerchants(ArrayList<UserCollectionMerchant> list) {
        addItems(list);
    }

    /**
     * deletedIds: merchant ids joined with ",".
     */
    public void removeMerchants(String deletedIds) {
        removeItems(deletedIds);
    }

    @Override
    String idOf(UserCollectionMerchant item) {
        // merchantId is the id this adapter gives the base class, matching the merchant ids
        // removeMerchants receives.
        return item.merchantId;
    }

    @Override
    boolean isSelected(UserCollectionMerchant item) {
        return item.isSelect;
    }

    @Override
    void setSelected(UserCollectionMerchant item, boolean select) {
        item.isSelect = select;
    }

    @Override
    void setShowDelete(UserCollectionMerchant item, boolean show) {
        item.showDelete = show;
    }

    @Override
    void notifySelectionChanged() {
        if (listener != null) {
            // The count comes from the base class's getSelectedCount, taken after the isSelect
            // flags have been changed.
            listener.onMerchantCountChanged(getSelectedCount());
        }
    }

    @Override
    void onIdsSelected(String ids) {
        if (listener != null) {
            listener.onMerchantIdsSelected(ids);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantViewHolder holder;
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached; the list attaches
            // the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_collection, parent, false);
            holder = new MerchantViewHolder(this);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.collection_item_layout);
            holder.imageView = (AsyncImageView) convertView.findViewById(R.id.collection_item_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.collection_item_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.collection_item_date);
            holder.priceView = (TextView) convertView.findViewById(R.id.collection_item_price);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.collection_item_check);
            // The holder rides on the row's tag, so a recycled row skips the six findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (MerchantViewHolder) convertView.getTag();
        }
        UserCollectionMerchant item = items.get(position);
        holder.titleView.setText(item.firm);
        holder.dateView.setText(item.address);
        holder.priceView.setText(item.classify);
        holder.imageView.loadImage(item.logo, false);
        // The old listener is removed before setChecked, or checking a recycled row would fire the
        // listener of the item it showed before and flip that item's selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isSelect);
        // GONE rather than INVISIBLE, so rows outside delete mode keep no space for the box.
        holder.checkBox.setVisibility(item.showDelete ? View.VISIBLE : View.GONE);
        // A new listener bound to this item, so a tap changes the item this row now shows.
        holder.checkBox.setOnCheckedChangeListener(new MerchantCheckedListener(this, item));
        holder.layout.setOnClickListener(new MerchantClickListener(this, item));
        return convertView;
    }

    /**
     * Told by the merchant adapter.
     */
    public interface OnMyCollectionMerchantAdapterListener {
        void onMerchantIdsSelected(String selectedIds);

        void onMerchantCountChanged(int count);

        void onMerchantSelectAllChanged(boolean allChecked);
    }
}
