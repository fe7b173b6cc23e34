/*
 * Supplies UserNews rows to a list view from an in-memory list whose first element is the top row.
 * setNewsList replaces the list, prependNews puts new items ahead of the old ones, and deleteItem
 * removes one shown row and writes the rest through LoginDataHelper. getView binds each item to a
 * new or reused row through NewsViewHolder, picking the icon and firm text by the item's getFrom
 * value. Each change calls notifyDataSetChanged so the list redraws.
 */
package com.selnerex.pages.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.model.RespInformationModel;
import com.selnerex.pages.login.model.UserNews;
import com.selnerex.util.LoginDataHelper;

import java.util.ArrayList;
import java.util.Collections;

public class NewsAdapter extends BaseAdapter {

    Context context;
    private ArrayList<UserNews> newsList = new ArrayList<UserNews>();

    public NewsAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * A null or empty list leaves the current rows in place, so this cannot clear the adapter.
     * Otherwise the items are copied into a fresh list, and later changes to the caller's list
     * don't show here.
     */
    public void setNewsList(ArrayList<UserNews> newList) {
        if (newList != null && !newList.isEmpty()) {
            newsList = new ArrayList<>();
            newsList.addAll(newList);
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the new items first, in their given order. Example: own [A,B], new [X,Y] → new reversed
     * [Y,X], own reversed [B,A], appended [B,A,Y,X], reversed back [X,Y,A,B]. The passed list is
     * left reversed in place.
     */
    public void prependNews(ArrayList<UserNews> newsList) {
        if (newsList != null && !newsList.isEmpty()) {
            Collections.reverse(newsList);
            Collections.reverse(this.newsList);
            this.newsList.addAll(newsList);
            Collections.reverse(this.newsList);
            notifyDataSetChanged();
        }
    }

    /**
     * position is the shown row; in the reversed list it sits at size - 1 - position. The list is
     * saved in that reversed order, then turned back.
     */
    public void deleteItem(int position) {
        // Example: own [X,Y,A,B], position 1 → reversed [B,A,Y,X], index 4-1-1 = 2 removes Y,
        // [B,A,X] is saved, and the shown list becomes [X,A,B].
        RespInformationModel respInformationModel = new RespInformationModel();
        Collections.reverse(newsList);
        this.newsList.remove(newsList.size() - 1 - position);
        respInformationModel.data = newsList;
        LoginDataHelper.getInstance().clearInformation();
        LoginDataHelper.getInstance().saveInformation(respInformationModel);
        notifyDataSetChanged();
        Collections.reverse(newsList);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row's position, so ids shift after a prepend or a delete.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder viewHolder = null;

        final UserNews newsObj = (UserNews) getItem(position);
        getItem(position);

        // Only a fresh row is inflated and looked up; a reused row takes its holder from the tag
        // set here.
        if (convertView == null) {
            viewHolder = new NewsViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
            viewHolder.fromView = (TextView) convertView.findViewById(R.id.news_from_id);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_title_id);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.news_time_id);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_news_type);
            viewHolder.firmView = (TextView) convertView.findViewById(R.id.news_firm_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewsViewHolder) convertView.getTag();
        }

        viewHolder.fromView.setText(String.valueOf(newsObj.getFrom()));
        viewHolder.titleView.setText(String.valueOf(newsObj.getTitle()));
        viewHolder.timeView.setText(String.valueOf(newsObj.getUptime()));
        // Only a member message names its firm; a recycled row drops the last one's.
        viewHolder.firmView.setText("");

        // A switch on a String throws NullPointerException when getFrom returns null. A member
        // message shows the firm inside 【】; a null firm prints as 【null】. Any source other than
        // the two labels gets the member icon and no firm.
        switch (newsObj.getFrom()) {
            case "系统消息": {
                viewHolder.iconView.setImageResource(R.drawable.msg_sys);
            }
            break;
            case "会员消息": {
                String firm = String.valueOf(newsObj.getFirm());
                viewHolder.firmView.setText(String.valueOf("【" + firm + "】"));
                viewHolder.iconView.setImageResource(R.drawable.msg_member);
            }
            break;
            default:
                viewHolder.iconView.setImageResource(R.drawable.msg_member);
                break;
        }

        return convertView;
    }

}
