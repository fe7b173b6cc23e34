/*
 * A list adapter that shows one row per ShowWiFiData with its SSID. The row's check icon is shown
 * only when that SSID equals the connected SSID given to updateData. Each row's views are looked
 * up once and cached in a WiFiViewHolder stored as the view's tag, so recycled rows skip
 * findViewById.
 */
package com.selnerex.pages.personal.sharewifi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.wifi.model.ShowWiFiData;

import java.util.ArrayList;

public class ShareWiFiAdapter extends BaseAdapter {

	private ArrayList<ShowWiFiData> wifiList;
	private Context context;
	private String connectedSsid;

	public ShareWiFiAdapter(Context context) {
		this.context = context;
		this.wifiList = new ArrayList<ShowWiFiData>();
	}

	/**
	 * A null list is ignored, which keeps both the old rows and the old connected SSID. The
	 * entries are copied into a new ArrayList, so later changes to the caller's list show only
	 * after another updateData.
	 */
	public void updateData(ArrayList<ShowWiFiData> wifiList, String ssid) {
		if (wifiList != null) {
			this.wifiList = new ArrayList<ShowWiFiData>();
			this.wifiList.addAll(wifiList);
			this.connectedSsid = ssid;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return wifiList.size();
	}

	@Override
	public Object getItem(int position) {
		return wifiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WiFiViewHolder holder = null;
		ShowWiFiData wifiData = (ShowWiFiData) getItem(position);
		if (convertView == null) {
			holder = new WiFiViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.connect_wifi_item, null);
			holder.ssidView = (TextView) convertView
					.findViewById(R.id.txt_ssid);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.img_selected);
			convertView.setTag(holder);
		} else {
			holder = (WiFiViewHolder) convertView.getTag();
		}

		holder.ssidView.setText(wifiData.getSsid());

		// A null or empty connectedSsid checks no row. INVISIBLE rather than GONE keeps the icon's
		// space in unchecked rows.
		if (!TextUtils.isEmpty(connectedSsid)
				&& connectedSsid.equals(wifiData.getSsid())) {
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
