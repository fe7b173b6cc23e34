/*
 * Holds the avatar, badge, title and layout views of one member row and the MemberAdapter it
 * belongs to; the view fields start null.
 */
package com.selnerex.pages.login.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MemberViewHolder {

    ImageView avatarView;
    ImageView badgeView;
    TextView  titleView;
    RelativeLayout layout;

    final MemberAdapter adapter;

    MemberViewHolder(MemberAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
