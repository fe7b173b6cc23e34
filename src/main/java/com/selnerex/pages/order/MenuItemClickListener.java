package com.selnerex.pages.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selnerex.pages.order.model.MenuItemBean;

/**
 * Shows the tapped menu item's name as a toast. The position indexes menuAdapter.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final OrderMainActivity activity;

    MenuItemClickListener(OrderMainActivity orderMainActivity) {
        activity = orderMainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity.getApplicationContext(), ((MenuItemBean) activity.menuAdapter.getItem(position)).getName(), 0)
                .show();
    }

}
