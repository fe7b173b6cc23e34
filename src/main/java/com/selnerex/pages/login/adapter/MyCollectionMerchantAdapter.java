package com.selnerex.pages.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.imageloader.AsyncImageView;
import com.selnerex.pages.login.model.UserCollectionMerchant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The favourite merchants. In edit mode each row shows a check box; the listener hears the
 * selected count, whether all are selected, and the ids to delete.
 */
public class MyCollectionMerchantAdapter extends BaseAdapter {

    Context context;
    OnMyCollectionMerchantAdapterListener listener;
    private ArrayList<UserCollectionMerchant> merchants = new ArrayList<UserCollectionMerchant>();

    public MyCollectionMerchantAdapter(Context context, OnMyCollectionMerchantAdapterListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    public void setMerchants(ArrayList<UserCollectionMerchant> list) {
        merchants = new ArrayList<UserCollectionMerchant>(list);
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public void addMerchants(ArrayList<UserCollectionMerchant> list) {
        merchants.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * deletedIds: merchant ids joined with ",".
     */
    public void removeMerchants(String deletedIds) {
        Set<String> ids = new HashSet<String>(Arrays.asList(String.valueOf(deletedIds).split(",")));
        Iterator<UserCollectionMerchant> it = merchants.iterator();
        while (it.hasNext()) {
            if (ids.contains(it.next().merchantId)) {
                it.remove();
            }
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public void selectAll(boolean select) {
        for (UserCollectionMerchant item : merchants) {
            item.isSelect = select;
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public int getSelectedCount() {
        int count = 0;
        for (UserCollectionMerchant item : merchants) {
            if (item.isSelect) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when every item's selection equals select.
     */
    boolean allSelectedEquals(boolean select) {
        for (UserCollectionMerchant item : merchants) {
            if (item.isSelect != select) {
                return false;
            }
        }
        return true;
    }

    void notifySelectionChanged() {
        if (listener != null) {
            listener.onCountChanged2(getSelectedCount());
        }
    }

    /**
     * Hands the selected ids to the listener, which asks the server to delete them.
     */
    public void deleteSelected() {
        ArrayList<String> ids = new ArrayList<String>();
        for (UserCollectionMerchant item : merchants) {
            if (item.isSelect) {
                ids.add(item.merchantId);
            }
        }
        if (!ids.isEmpty() && listener != null) {
            listener.onIdsSelected2(TextUtils.join(",", ids));
        }
    }

    public void setShowDelete(boolean show) {
        for (UserCollectionMerchant item : merchants) {
            item.showDelete = show;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return merchants.size();
    }

    @Override
    public Object getItem(int position) {
        return merchants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_collection, parent, false);
            holder = new MerchantViewHolder(this);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.collection_item_layout);
            holder.imageView = (AsyncImageView) convertView.findViewById(R.id.collection_item_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.collection_item_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.collection_item_date);
            holder.priceView = (TextView) convertView.findViewById(R.id.collection_item_price);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.collection_item_check);
            convertView.setTag(holder);
        } else {
            holder = (MerchantViewHolder) convertView.getTag();
        }
        UserCollectionMerchant item = merchants.get(position);
        holder.titleView.setText(item.firm);
        holder.dateView.setText(item.address);
        holder.priceView.setText(item.classify);
        holder.imageView.loadImage(item.logo, false);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isSelect);
        holder.checkBox.setVisibility(item.showDelete ? View.VISIBLE : View.GONE);
        holder.checkBox.setOnCheckedChangeListener(new MerchantCheckedListener(this, item));
        holder.layout.setOnClickListener(new MerchantClickListener(this, item));
        return convertView;
    }

    /**
     * Told by the merchant adapter.
     */
    public interface OnMyCollectionMerchantAdapterListener {
        void onIdsSelected2(String selectedIds);

        void onCountChanged2(int count);

        void onSelectAllChanged2(boolean allChecked);
    }
}
