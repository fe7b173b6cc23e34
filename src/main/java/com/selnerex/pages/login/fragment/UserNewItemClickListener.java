/*
 * Opens the detail screen for a tapped user news row.
 */
package com.selnerex.pages.login.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selnerex.pages.login.model.UserNews;
import com.selnerex.util.EBConstant.UserFlag;
import com.selnerex.util.LoginUtil;

class UserNewItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final UserNewFragment fragment;

    UserNewItemClickListener(UserNewFragment usernewfragment) {
        super();
        fragment = usernewfragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
          // The adapter index is the list position minus one, so list positions run one ahead of
          // adapter indices.
          UserNews news = (UserNews)fragment.adapter.getItem(position - 1);
          // The flag NEW_DETAIL.toString() selects the detail view that LoginUtil opens with this
          // news item.
          LoginUtil.startUserActivityWithNews(fragment.getActivity(), UserFlag.NEW_DETAIL.toString(), news);
    }
}
