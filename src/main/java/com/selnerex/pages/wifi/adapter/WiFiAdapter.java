/*
 * Builds the sectioned WiFi list. Local scan rows, optionally merged with server records matched
 * by BSSID and SSID, are sorted by rebuildDisplayList into a trusted section and an "others"
 * section of private, open and encrypted rows, each led by a header. A row's show type is its view
 * type: 1 and 3 are headers; 2, 4 and 6 are trusted, private-or-open and encrypted rows. Each
 * rebuild replaces displayList, refreshes the view and saves the list through LoginDataHelper, and
 * refresh remerges the last server list when there is one.
 */
package com.selnerex.pages.wifi.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.wifi.EBWiFiManager;
import com.selnerex.pages.wifi.model.ResponseWiFiData;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.pages.wifi.util.SecurityType;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginLog;

import java.util.ArrayList;

public class WiFiAdapter extends BaseAdapter {

    /**
     * Category codes from server records: rebuildDisplayList treats "0" as trusted and "2" as
     * private.
     */
    public final String categoryTrusted = "0";
    public final String categoryLimited = "1";
    public final String categoryPrivate = "2";
    FragmentActivity activity;
    private ArrayList<ShowWiFiData> trustedList = new ArrayList<>();
    private ArrayList<ShowWiFiData> encryptedList = new ArrayList<>();
    private ArrayList<ShowWiFiData> openList = new ArrayList<>();
    /**
     * Last non-empty server list, kept so refresh can merge it again with a fresh scan.
     */
    private ArrayList<ResponseWiFiData.WiFiItemData> serverItems = new ArrayList<>();
    /**
     * rebuildDisplayList resets it to 0 and adds 2 for each section it builds, so it ends at 0, 2
     * or 4.
     */
    private int viewTypeTotal = 1;
    /**
     * Rows in display order, headers included; getView and the row builders index into it by
     * position.
     */
    private ArrayList<ShowWiFiData> displayList = new ArrayList<>();

    public WiFiAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only displayList is emptied and saved; serverItems is kept, so a later refresh rebuilds from
     * the last server data.
     */
    public void clearDisplayList() {
        displayList = new ArrayList<>();
        notifyDataSetChanged();
        saveDisplayList();
    }

    public void setConnected(boolean isLinked, ShowWiFiData linkedItem) {
        LoginLog.writeLog("updateWiFiList》》》");
        // Without a linked item or BSSID, nothing changes.
        if (linkedItem == null || TextUtils.isEmpty(linkedItem.getBssid())) {
            return;
        }

        // Works on a copy of displayList; only rows whose BSSID equals the linked one, ignoring
        // case, become linked, and all others are set unlinked.
        ArrayList<ShowWiFiData> currentList = new ArrayList<>();
        currentList.addAll(displayList);
        for (ShowWiFiData item : currentList) {
            if (linkedItem.getBssid().equalsIgnoreCase(item.getBssid())) {
                // A linked row takes type 4 and the linked password unless the linked item is type
                // 2. E.g. an uncategorised encrypted row (type 6) becomes 4, and the rebuild then
                // puts it with the open rows.
                if (isLinked && linkedItem.getShowType() != 2) {
                    item.setShowType(4);
                    item.setPwd(linkedItem.getPwd());
                }
                item.setIsLinked(isLinked);
            } else {
                item.setIsLinked(false);
            }
        }
        rebuildDisplayList(currentList);
    }

    private void saveDisplayList() {
        LoginDataHelper.getInstance().saveWiFiList(displayList);
    }


    public void refresh() {
        // serverItems is replaced only by a non-empty list, so after any server response, refresh
        // keeps merging that list.
        if (serverItems != null && serverItems.size() > 0) {
            updateServerList(serverItems);
        } else {
            loadLocalWiFi();
        }
    }

    public void loadLocalWiFi() {

        ArrayList<ShowWiFiData> localWiFiList = EBWiFiManager.getInstance().getScanList();
        // An empty or null scan leaves the current list unchanged instead of clearing it.
        if (localWiFiList == null || localWiFiList.size() == 0) {
            return;
        }

        rebuildDisplayList(localWiFiList);
    }

    public void updateServerList(ArrayList<ResponseWiFiData.WiFiItemData> serverWiFiList) {
        if (serverWiFiList == null || serverWiFiList.size() == 0) {
            return;
        }

        serverItems = serverWiFiList;
        ArrayList<ShowWiFiData> localWiFiList = EBWiFiManager.getInstance().getScanList();
        // Rows left at type 2 by an earlier rebuild are reset to type 6 with no category, so only
        // the server matches below can make a row trusted again.
        for (ShowWiFiData item : localWiFiList) {
            if (2 == item.getShowType()) {
                item.setCategory(null);
                item.setShowType(6);
            }
        }
        for (ResponseWiFiData.WiFiItemData serverItem : serverWiFiList) {
            String bssid = serverItem.bssid;
            String ssid = serverItem.ssid;
            for (int i = 0; i < localWiFiList.size(); i++) {
                // A record applies only when both BSSID and SSID are non-empty and equal to the
                // row's, ignoring case. It copies category, password, merchant id and firm, and a
                // later matching record overwrites an earlier one.
                if (!TextUtils.isEmpty(bssid) && bssid.equalsIgnoreCase(localWiFiList.get(i).getBssid())
                        && (!TextUtils.isEmpty(ssid) && ssid.equalsIgnoreCase(localWiFiList.get(i).getSsid()))) {
                    localWiFiList.get(i).setCategory(serverItem.category);
                    localWiFiList.get(i).setPwd(serverItem.pwd);
                    localWiFiList.get(i).setMerchantId(serverItem.merchantId);
                    localWiFiList.get(i).setFirm(serverItem.firm);
                }
            }
        }

        rebuildDisplayList(localWiFiList);
    }

    private void rebuildDisplayList(ArrayList<ShowWiFiData> items) {
        displayList = new ArrayList<>();
        trustedList = new ArrayList<>();
        encryptedList = new ArrayList<>();
        openList = new ArrayList<>();

        for (ShowWiFiData item : items) {
            // Trusted needs a non-empty category that is "0", or a non-empty category with type 2
            // already set; a type-2 row with no category falls through to the later tests.
            if (!TextUtils.isEmpty(item.getCategory()) && (isTrustedCategory(item.getCategory()) || 2 == item.getShowType())) {
                //可信任
                item.setShowType(2);
                trustedList.add(item);
            } else if (!TextUtils.isEmpty(item.getCategory()) && isPrivateCategory(item.getCategory())) {
                //隐匿的
                item.setShowType(4);
                openList.add(item);
            } else {
                // A row matching no category becomes encrypted type 6 if it is secured, unless it
                // is already type 4 (from setConnected or an earlier rebuild); rows with
                // SecurityType.NONE also go to the open list.
                if (!SecurityType.NONE.equals(item.getSecurityType()) && 4 != item.getShowType()) {
                    //加密，非隐匿
                    item.setShowType(6);
                    encryptedList.add(item);
                } else {
                    //开放的
                    item.setShowType(4);
                    openList.add(item);
                }
            }
        }

        viewTypeTotal = 0;
        // Each section is deduplicated by removeDuplicates before its size is used for header
        // counts.
        EBWiFiManager.getInstance().removeDuplicates(trustedList);
        EBWiFiManager.getInstance().removeDuplicates(openList);
        EBWiFiManager.getInstance().removeDuplicates(encryptedList);
        // E.g. 3 trusted, 2 open and 4 encrypted rows give: header 1, 3 trusted, header 3, 2 open,
        // 4 encrypted, which is 11 rows, with viewTypeTotal at 4.
        if (trustedList.size() > 0) {
            ShowWiFiData trustedHeader = new ShowWiFiData();
            trustedHeader.setShowType(1);
            trustedHeader.setCount(trustedList.size());
            displayList.add(trustedHeader);
            displayList.addAll(trustedList);
            viewTypeTotal = viewTypeTotal + 2;
        }
        if (openList.size() > 0 || encryptedList.size() > 0) {
            ShowWiFiData openHeader = new ShowWiFiData();
            openHeader.setShowType(3);
            // The stored count covers open rows only, while the header view shows open plus
            // encrypted from the lists.
            openHeader.setCount(openList.size());
            displayList.add(openHeader);
            displayList.addAll(openList);
            displayList.addAll(encryptedList);
            viewTypeTotal = viewTypeTotal + 2;
        }
        if (encryptedList.size() > 0) {
        }

        // The saved list includes the header rows.
        notifyDataSetChanged();
        saveDisplayList();
    }

    private boolean isPrivateCategory(String category) {
        // A null or empty category never matches.
        return !TextUtils.isEmpty(category) && category.equalsIgnoreCase(categoryPrivate);
    }

    private boolean isTrustedCategory(String category) {
        return !TextUtils.isEmpty(category) && (category.equalsIgnoreCase(categoryTrusted));
    }

    @Override
    public int getItemViewType(int position) {
        // The show type doubles as the view type, so it must stay below getViewTypeCount's 7.
        return displayList.get(position).getShowType();
    }

    @Override
    public int getViewTypeCount() {
        // The show types 1 to 6 are the view types, so the count covers 0 to 6.
        return 7;
    }

    @Override
    public int getCount() {
        return displayList.size();
    }

    @Override
    public Object getItem(int position) {
        return displayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShowWiFiData item = displayList.get(position);
        // Both builders inflate a new row on each call rather than filling convertView.
        switch (item.getShowType()) {
            case 1:
            case 3:
            case 5:
                // Type 5 also gets a header row, but createSectionHeaderView sets no title for it.
                convertView = createSectionHeaderView(position, convertView, parent);
                break;
            case 2:
            case 4:
            case 6:
                convertView = createWiFiItemView(position, convertView, parent);
                // A new listener bound to this row's item is attached each time the row is drawn.
                convertView.setOnClickListener(new WiFiItemClickListener(this, item));
                break;
        }
        return convertView;
    }

    private View createSectionHeaderView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.wifi_header_item,
                parent, false);
        SectionHeaderViewHolder holder = new SectionHeaderViewHolder();
        holder.titleText = (TextView) view.findViewById(R.id.wifi_section_title);
        holder.divider = view.findViewById(R.id.divider_top);
        view.setTag(holder);
        ShowWiFiData item = displayList.get(position);
        switch (item.getShowType()) {
            case 1: {
                // Counts come from the section lists after deduplication, so they match the rows
                // that follow.
                String count = " (" + trustedList.size() + ")";
                holder.titleText.setText(activity.getResources().getString(R.string.title_wifi_trusted) + count);
                // The trusted header is always first when present, so it drops its top divider.
                holder.divider.setVisibility(View.GONE);
                break;
            }
            case 3: {
                String count = " (" + (openList.size() + encryptedList.size()) + ")";
                holder.titleText.setText(activity.getResources().getString(R.string.title_wifi_others) + count);
                break;
            }
        }
        return view;
    }

    private View createWiFiItemView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.wifi_item, parent, false);
        WiFiItemViewHolder holder = new WiFiItemViewHolder();
        holder.iconView = (ImageView) view.findViewById(R.id.iv_wifi_logo);
        holder.titleText = (TextView) view.findViewById(R.id.tv_wifi_ssid);
        holder.statusIcon = (ImageView) view.findViewById(R.id.iv_wifi_status);
        holder.signalText = (TextView) view.findViewById(R.id.tv_wifi_signal);
        holder.signalLayout = (LinearLayout) view.findViewById(R.id.ll_wifi_signal);
        holder.linkedIcon = (ImageView) view.findViewById(R.id.iv_wifi_connected);
        holder.arrowIcon = (ImageView) view.findViewById(R.id.iv_wifi_arrow);
        holder.firmText = (TextView) view.findViewById(R.id.tv_wifi_firm);
        view.setTag(holder);

        ShowWiFiData item = displayList.get(position);
        switch (item.getShowType()) {
            case 2: {
                holder.iconView.setImageResource(R.drawable.ic_benefit);
                holder.firmText.setText(item.getFirm());
                // Trusted rows fill positions 1 to trustedList.size() after the header at 0; e.g.
                // with 3 trusted rows, position 3 hides its arrow.
                if (position == trustedList.size()) {
                    //最后一条，不显示箭头
                    holder.arrowIcon.setVisibility(View.GONE);
                } else {
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4: {
                holder.firmText.setText(activity.getString(R.string.wifi_private));
                holder.iconView.setImageResource(R.drawable.ic_benefit);
                // The check uses the end of displayList, so when encrypted rows exist, no type-4
                // row hides its arrow.
                if (position == displayList.size() - 1) {
                    //最后一条，不显示箭头
                    holder.arrowIcon.setVisibility(View.GONE);
                } else {
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 6: {
                holder.firmText.setVisibility(View.GONE);
                holder.iconView.setImageResource(R.drawable.ic_benefit_grey);

                if (position == displayList.size() - 1) {
                    //最后一条，不显示箭头
                    holder.arrowIcon.setVisibility(View.GONE);
                } else {
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
        }

        holder.titleText.setText(item.getSsid());
        // A linked row shows the connected icon in place of the signal strength.
        if (item.isLinked()) {
            holder.linkedIcon.setVisibility(View.VISIBLE);
            holder.signalLayout.setVisibility(View.GONE);
        } else {
            holder.linkedIcon.setVisibility(View.GONE);
            holder.signalLayout.setVisibility(View.VISIBLE);
            int percent = item.getSignalPercent();
            holder.statusIcon.setImageResource(getSignalIconRes(percent));
            holder.signalText.setText(percent + "%");
        }
        return view;
    }

    private int getSignalIconRes(int percent) {
        // Five levels split at 10, 30, 60 and 90 percent; e.g. 45 gives level 3, any value over 90
        // (even above 100) gives level 5, and negatives give level 1.
        if (percent <= 10) {
            return R.drawable.wifi_signal_level_1;
        }
        if (percent <= 30) {
            return R.drawable.wifi_signal_level_2;
        }
        if (percent <= 60) {
            return R.drawable.wifi_signal_level_3;
        }
        if (percent <= 90) {
            return R.drawable.wifi_signal_level_4;
        }
        return R.drawable.wifi_signal_level_5;
    }
}
