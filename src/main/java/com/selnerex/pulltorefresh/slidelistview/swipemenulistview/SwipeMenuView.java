/*
 * Builds a horizontal strip with one button per menu item, in order, each exactly its item's
 * width. The sum of the widths is recorded as menuWidth, which the row uses to size and clamp the
 * swipe. A tap on a button hands the owning row, the menu and the button's index to the list.
 */
package com.selnerex.pulltorefresh.slidelistview.swipemenulistview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The buttons of a swipe menu in a row; a tap on one goes to the list with the row's position
 * and the button's index.
 */
class SwipeMenuView extends LinearLayout {

    final SwipeMenu menu;
    /**
     * Fixed at construction; items added to the menu later change neither this width nor the
     * buttons.
     */
    final int menuWidth;
    SwipeMenuLayout row;

    SwipeMenuView(SwipeMenu menu, final PullToRefreshSwipeMenuListView listView) {
        super(menu.context);
        this.menu = menu;
        setOrientation(HORIZONTAL);
        int width = 0;
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            width += item.width;
            addView(createItemView(item, i, listView), new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
        menuWidth = width;
    }

    /**
     * The icon sits above the title, both centred; a button with neither shows only its
     * background.
     */
    private View createItemView(SwipeMenuItem item, final int index, final PullToRefreshSwipeMenuListView listView) {
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        itemView.setBackgroundDrawable(item.background);
        if (item.icon != 0) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageResource(item.icon);
            itemView.addView(iconView);
        }
        if (!TextUtils.isEmpty(item.title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(item.title);
            titleView.setGravity(Gravity.CENTER);
            if (item.titleSize > 0) {
                titleView.setTextSize(item.titleSize);
            }
            titleView.setTextColor(item.titleColor);
            itemView.addView(titleView);
        }
        // row is read when the click happens, not when the listener is made, because
        // SwipeMenuLayout sets it only after this view is built.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.onMenuItemClick(row, menu, index);
            }
        });
        return itemView;
    }
}
