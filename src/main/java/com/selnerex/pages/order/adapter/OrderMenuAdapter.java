/*
 * Supplies the menu rows and indexes them into sections by each item's section index. getView
 * shows a row's section label only on the first row of its section, found by scanning the items,
 * so each label appears once above its group.
 */
package com.selnerex.pages.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.order.model.OrderMenuItem;

import java.util.ArrayList;

public class OrderMenuAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private ArrayList<OrderMenuItem> items;

    public OrderMenuAdapter(Context context) {
        this.context = context;
        items = new ArrayList<OrderMenuItem>();
    }
    
    /**
     * Replaces the shown items; a null list is ignored.
     * @param list
     */
    public void setItems(ArrayList<OrderMenuItem> list) {
        if (list != null) {
            // Copies the list, so later changes by the caller do not reach the rows.
            items = new ArrayList<OrderMenuItem>();
            items.addAll(list);
            notifyDataSetChanged();
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderMenuItem item = items.get(position);
        MenuViewHolder holder;
        // Computed before inflating; together with getPositionForSection this scans the items, so
        // building one row takes time linear in the item count.
        int section = getSectionForPosition(position);
        if (convertView == null) {
            holder = new MenuViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_menu_item, null);
            holder.sectionHeader = (TextView) convertView.findViewById(R.id.order_menu_section_label);
            holder.nameText = (TextView) convertView.findViewById(R.id.order_menu_name);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may still show a label from
        // its earlier position. Example: section indexes [0,0,1] show labels on rows 0 and 2 and
        // hide it on row 1.
        if (position == getPositionForSection(section)) {
            holder.sectionHeader.setVisibility(View.VISIBLE);
        } else {
            holder.sectionHeader.setVisibility(View.GONE);
        }
        holder.sectionHeader.setText(item.getSectionTitle());
        holder.nameText.setText(item.getName());
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the category row the item belongs to.
        return items.get(position).getSectionIndex();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The first row of the section, or -1 when no row belongs to it.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSectionIndex() == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered; only the two position mappings are used.
        return null;
    }
}
