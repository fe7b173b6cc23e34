package com.selnerex.pages.login.fragment;

import com.selnerex.pulltorefresh.slidelistview.swipemenulistview.PullToRefreshSwipeMenuListView.OnMenuItemClickListener;
import com.selnerex.pulltorefresh.slidelistview.swipemenulistview.SwipeMenu;

class UserNewMenuItemClickListener implements OnMenuItemClickListener {
    final UserNewFragment fragment;

    UserNewMenuItemClickListener(UserNewFragment usernewfragment) {
        super();
        fragment = usernewfragment;
    }

    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
      // index is the menu item index. Index 0 is the delete item and removes row position. Any other index
      // does nothing.
      switch(index) {
      case 0: 
  		fragment.adapter.deleteItem(position);
  		break;
      }
    }
}
