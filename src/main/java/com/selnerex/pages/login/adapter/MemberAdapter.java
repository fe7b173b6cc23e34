/*
 * Plain list adapter for membership rows. setMembers swaps in a copy of the given list and
 * refreshes, and getView inflates a row once per recycled view, keeps its child views in a holder
 * set as the view's tag, and binds the merchant name on every call. The adapter exposes no editing
 * or selection.
 */
package com.selnerex.pages.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.model.UserMember;

import java.util.ArrayList;

/**
 * The user's membership cards, one row per merchant.
 */
public class MemberAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts empty, so the list shows no rows until setMembers is given a list.
     */
    private ArrayList<UserMember> members = new ArrayList<UserMember>();

    public MemberAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Null keeps the rows shown.
     */
    public void setMembers(ArrayList<UserMember> list) {
        if (list != null) {
            // Copying keeps the caller's later changes to its list from reaching the adapter
            // unnoticed.
            members = new ArrayList<UserMember>(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so it is not stable across setMembers calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        // A null convertView means no row to recycle: inflate one and cache its child views in a
        // holder stored as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member, parent, false);
            holder = new MemberViewHolder(this);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.member_item_layout);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.member_item_avatar);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.member_item_badge);
            holder.titleView = (TextView) convertView.findViewById(R.id.member_item_title);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no findViewById lookups are repeated.
            holder = (MemberViewHolder) convertView.getTag();
        }
        UserMember member = members.get(position);
        // Only the title is bound per position; anything else in the holder keeps whatever the
        // layout or an earlier row left there.
        holder.titleView.setText(member.firm);
        return convertView;
    }
}
