/*
 * Builds the swipe menu for each news row. It configures two SwipeMenuItems with the application
 * context, colors and a width from dpToPx, and adds only the delete item. A press on that item at
 * index 0 reaches UserNewMenuItemClickListener.
 */
package com.selnerex.pages.login.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.selnerex.R;
import com.selnerex.pulltorefresh.slidelistview.swipemenulistview.SwipeMenu;
import com.selnerex.pulltorefresh.slidelistview.swipemenulistview.SwipeMenuCreator;
import com.selnerex.pulltorefresh.slidelistview.swipemenulistview.SwipeMenuItem;

class UserNewSwipeMenuCreator implements SwipeMenuCreator {
    final UserNewFragment fragment;

    UserNewSwipeMenuCreator(UserNewFragment usernewfragment) {
        super();
        fragment = usernewfragment;
    }

    public void create(SwipeMenu menu) {
        // The "Open" item is built but only the delete item is added to the menu.
        SwipeMenuItem openItem = new SwipeMenuItem(fragment.getActivity().getApplicationContext());
        openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
        // Both items are 90 dp wide, converted to pixels by the fragment.
        openItem.setWidth(fragment.dpToPx(90));
        openItem.setTitle("Open");
        openItem.setTitleSize(18);
        openItem.setTitleColor(Color.WHITE);
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.setWidth(fragment.dpToPx(90));
        // The delete item shows an icon and no title text.
        deleteItem.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(deleteItem);
    }
}
