/*
 * Supplies the category rows, one text label per category, from a private copy of the list passed
 * to setItems.
 */
package com.selnerex.pages.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.order.model.OrderClassifyItem;

import java.util.ArrayList;
import java.util.List;

public class OrderClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<OrderClassifyItem> items ;

    public OrderClassifyAdapter(Context context) {
        this.context = context;
        items = new ArrayList<OrderClassifyItem>();
    }
    
    /**
     * Replaces the shown items; a null list is ignored.
     * @param list
     */
    public void setItems(List<OrderClassifyItem> list) {
        if (list != null) {
            // A fresh copy each time, so a caller changing its own list later does not alter the
            // rows until setItems is called again.
            items = new ArrayList<OrderClassifyItem>();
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
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderClassifyItem item = items.get(position);
        ClassifyViewHolder holder;
        // A recycled row already holds its holder in the tag, so the layout is inflated and
        // searched only for new rows.
        if (convertView == null) {
            holder = new ClassifyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_classify_item, null);
            holder.labelText = (TextView) convertView.findViewById(R.id.lv_product_menu_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ClassifyViewHolder) convertView.getTag();
        }

        // Set on every call because a recycled row still shows its previous label.
        holder.labelText.setText(item.name);
        
        return convertView;
    }

}
