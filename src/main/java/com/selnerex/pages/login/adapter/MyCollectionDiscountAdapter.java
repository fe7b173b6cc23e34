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
import com.selnerex.pages.login.model.UserCollectionDiscount;
import com.selnerex.util.RmbUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The favourite discounts. In edit mode each row shows a check box; the listener hears the
 * selected count, whether all are selected, and the ids to delete.
 */
public class MyCollectionDiscountAdapter extends BaseAdapter {

    Context context;
    OnMyCollectionDiscountAdapterListener listener;
    private ArrayList<UserCollectionDiscount> discounts = new ArrayList<UserCollectionDiscount>();

    public MyCollectionDiscountAdapter(Context context, OnMyCollectionDiscountAdapterListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    public void setDiscounts(ArrayList<UserCollectionDiscount> list) {
        discounts = new ArrayList<UserCollectionDiscount>(list);
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public void addDiscounts(ArrayList<UserCollectionDiscount> list) {
        discounts.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * deletedIds: discount ids joined with ",".
     */
    public void removeDiscounts(String deletedIds) {
        Set<String> ids = new HashSet<String>(Arrays.asList(String.valueOf(deletedIds).split(",")));
        Iterator<UserCollectionDiscount> it = discounts.iterator();
        while (it.hasNext()) {
            if (ids.contains(it.next().discountId)) {
                it.remove();
            }
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public void selectAll(boolean select) {
        for (UserCollectionDiscount item : discounts) {
            item.isSelect = select;
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public int getSelectedCount() {
        int count = 0;
        for (UserCollectionDiscount item : discounts) {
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
        for (UserCollectionDiscount item : discounts) {
            if (item.isSelect != select) {
                return false;
            }
        }
        return true;
    }

    void notifySelectionChanged() {
        if (listener != null) {
            listener.onCountChanged(getSelectedCount());
        }
    }

    /**
     * Hands the selected ids to the listener, which asks the server to delete them.
     */
    public void deleteSelected() {
        ArrayList<String> ids = new ArrayList<String>();
        for (UserCollectionDiscount item : discounts) {
            if (item.isSelect) {
                ids.add(item.discountId);
            }
        }
        if (!ids.isEmpty() && listener != null) {
            listener.onIdsSelected(TextUtils.join(",", ids));
        }
    }

    public void setShowDelete(boolean show) {
        for (UserCollectionDiscount item : discounts) {
            item.showDelete = show;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return discounts.size();
    }

    @Override
    public Object getItem(int position) {
        return discounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        UserCollectionDiscount item = discounts.get(position);
        holder.titleView.setText(item.title);
        holder.dateView.setText(item.uneffect_time);
        holder.priceView.setText(RmbUtil.formatPriceWithDiscount(context, item.actual_price, item.origin_price));
        holder.imageView.loadImage(item.pictures, false);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isSelect);
        holder.checkBox.setVisibility(item.showDelete ? View.VISIBLE : View.GONE);
        holder.checkBox.setOnCheckedChangeListener(new DiscountCheckedListener(this, item));
        holder.layout.setOnClickListener(new DiscountClickListener(this, item));
        return convertView;
    }

    /**
     * Told by the discount adapter.
     */
    public interface OnMyCollectionDiscountAdapterListener {
        void onIdsSelected(String selectedIds);

        void onCountChanged(int count);

        void onSelectAllChanged(boolean allChecked);
    }
}
