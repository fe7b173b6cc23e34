/*
 * Shows a short toast with the name of the tapped menu row.
 */
package com.selnerex.pages.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selnerex.pages.order.model.MenuItemBean;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final OrderMainActivity activity;

    MenuItemClickListener(OrderMainActivity orderMainActivity) {
        activity = orderMainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the menu adapter directly; the cast holds because the adapter
        // stores OrderMenuItem objects, which the activity also keeps as MenuItemBean.
        Toast.makeText(activity.getApplicationContext(), ((MenuItemBean) activity.menuAdapter.getItem(position)).getName(), Toast.LENGTH_SHORT)
                .show();
    }

}
