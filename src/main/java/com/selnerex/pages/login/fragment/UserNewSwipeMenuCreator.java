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

    public void create(SwipeMenu swipemenu) {
        // The "Open" item is built but only the delete item is added to the menu.
        SwipeMenuItem swipemenuitem = new SwipeMenuItem(fragment.getActivity().getApplicationContext());
        swipemenuitem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
        // Goes through dpToPx, so 90 is in dp and scales with screen density.
        swipemenuitem.setWidth(fragment.dpToPx(90));
        swipemenuitem.setTitle("Open");
        swipemenuitem.setTitleSize(18);
        swipemenuitem.setTitleColor(Color.WHITE);
        SwipeMenuItem swipemenuitem1 = new SwipeMenuItem(fragment.getActivity().getApplicationContext());
        swipemenuitem1.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        swipemenuitem1.setWidth(fragment.dpToPx(90));
        swipemenuitem1.setIcon(R.drawable.ic_delete);
        // Only this item is added, so it sits at menu index 0, which UserNewMenuItemClickListener
        // treats as delete.
        swipemenu.addMenuItem(swipemenuitem1);
    }
}
