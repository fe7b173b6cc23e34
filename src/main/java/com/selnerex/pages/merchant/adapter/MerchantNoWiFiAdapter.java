/*
 * Backs the paged list of nearby merchants. setItems starts again from an empty list and addItems
 * appends the next page, and both go through the same null check and notify. Each row's holder
 * keeps the id of the merchant last bound to it, not a position, so a tap opens that merchant's
 * page without looking the list up again. The Context given to the constructor both inflates rows
 * and starts the merchant page.
 */
package com.selnerex.pages.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.imageloader.AsyncImageView;
import com.selnerex.pages.merchant.activity.MerchantOfficialActivity;
import com.selnerex.pages.merchant.model.MerchantNoWiFiData;

import java.util.ArrayList;

/**
 * The merchants near the user, in the order the server sends them: first brand picture, name,
 * address and distance. A tap on a row opens that merchant's page.
 */
public class MerchantNoWiFiAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private ArrayList<MerchantNoWiFiData> items = new ArrayList<MerchantNoWiFiData>();

	public MerchantNoWiFiAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the rows; a null list clears them.
	 */
	public void setItems(ArrayList<MerchantNoWiFiData> items) {
		// A new empty list followed by addItems, so replacing and appending share the null check
		// and the notify.
		this.items = new ArrayList<MerchantNoWiFiData>();
		addItems(items);
	}

	/**
	 * Appends a page after the rows already shown.
	 */
	public void addItems(ArrayList<MerchantNoWiFiData> items) {
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoWiFiViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.merchant_no_wifi_item, parent, false);
			holder = new NoWiFiViewHolder();
			holder.pictureView = (AsyncImageView) convertView.findViewById(R.id.merchant_no_wifi_item_picture);
			holder.firmView = (TextView) convertView.findViewById(R.id.merchant_no_wifi_item_firm);
			holder.addressView = (TextView) convertView.findViewById(R.id.merchant_no_wifi_item_address);
			holder.distanceView = (TextView) convertView.findViewById(R.id.merchant_no_wifi_item_distance);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
		} else {
			holder = (NoWiFiViewHolder) convertView.getTag();
		}
		MerchantNoWiFiData item = items.get(position);
		// The holder keeps the merchant id because onClick reads it from the tapped row, not from
		// the list.
		holder.merchantId = item.id;
		// Only the first brand entry's picture is used; a null or empty brand list passes null as
		// the picture.
		String picture = (item.brand_json == null || item.brand_json.isEmpty()) ? null : item.brand_json.get(0).pic;
		holder.pictureView.loadImage(picture, R.drawable.bg_default, false);
		holder.firmView.setText(item.firm);
		holder.addressView.setText(item.address);
		// The metre suffix is added only when there is a distance, e.g. "120" shows as "120m"; a
		// null or empty distance shows nothing instead of a bare "m".
		holder.distanceView.setText(TextUtils.isEmpty(item.distance) ? "" : item.distance + "m");
		return convertView;
	}

	@Override
	public void onClick(View view) {
		MerchantOfficialActivity.start(context, ((NoWiFiViewHolder) view.getTag()).merchantId);
	}

	static class NoWiFiViewHolder {
		String merchantId;
		AsyncImageView pictureView;
		TextView firmView;
		TextView addressView;
		TextView distanceView;
	}
}
