/*
 * Handles a long press on a news row.
 */
package com.selnerex.pages.login.fragment;

import android.view.View;
import android.widget.AdapterView;

class UserNewItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final UserNewFragment fragment;

    UserNewItemLongClickListener(UserNewFragment usernewfragment) {
        super();
        fragment = usernewfragment;
    }

    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
