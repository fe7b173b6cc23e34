/*
 * Holds one row's menu buttons in the order they were added. That order is both their
 * left-to-right order on screen and the index a button click reports; the context is used to build
 * the button views.
 */
package com.selnerex.pulltorefresh.slidelistview.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's swipe menu, left to right.
 */
public class SwipeMenu {

    final Context context;
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
