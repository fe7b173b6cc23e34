/*
 * Backs a list with the adapter's own copy of a merchant's discounts. Each row is inflated once,
 * and its view holder is kept in the row's tag together with the position last bound to it. The
 * adapter is the click listener of every row it creates, so a tap reads the position from the
 * holder and looks the discount up again in the current list. setDiscounts and clear both notify
 * the list, which then calls getView again.
 */
package com.selnerex.pages.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.imageloader.AsyncImageView;
import com.selnerex.pages.merchant.model.DiscountData;

import java.util.ArrayList;

/**
 * A merchant's discounts: picture, title, actual and original price. A tap on a row goes to the
 * listener with the row's position and discount.
 */
public class MerchantDiscountAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private OnMerchantDiscountItemClickListener listener;
	private ArrayList<DiscountData> discounts = new ArrayList<DiscountData>();

	public MerchantDiscountAdapter(Context context, OnMerchantDiscountItemClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * A null list clears the rows.
	 */
	public void setDiscounts(ArrayList<DiscountData> discounts) {
		// Copies into a new list instead of keeping the caller's, so later changes to the caller's
		// list reach the rows only through another setDiscounts call.
		this.discounts = new ArrayList<DiscountData>();
		if (discounts != null) {
			this.discounts.addAll(discounts);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		discounts.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return discounts.size();
	}

	@Override
	public Object getItem(int position) {
		return discounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscountViewHolder holder;
		// Only a new row gets a holder and this adapter as its click listener; a recycled row
		// keeps both, and only its content and position are rewritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.merchant_discount_item, parent, false);
			holder = new DiscountViewHolder();
			holder.pictureView = (AsyncImageView) convertView.findViewById(R.id.merchant_discount_item_picture);
			holder.titleView = (TextView) convertView.findViewById(R.id.merchant_discount_item_title);
			holder.priceView = (TextView) convertView.findViewById(R.id.merchant_discount_item_price);
			holder.originPriceView = (TextView) convertView.findViewById(R.id.merchant_discount_item_origin_price);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
		} else {
			holder = (DiscountViewHolder) convertView.getTag();
		}
		DiscountData discount = discounts.get(position);
		// Rewritten on every bind because a recycled row may have shown another discount before;
		// onClick depends on this value.
		holder.position = position;
		holder.pictureView.loadImage(discount.pictures, R.drawable.bg_default, false);
		holder.titleView.setText(discount.title);
		holder.priceView.setText(discount.actual_price);
		holder.originPriceView.setText(discount.origin_price);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		int position = ((DiscountViewHolder) view.getTag()).position;
		// The size check drops a tap whose stored position is past the end, e.g. position 4 after
		// setDiscounts shrank the list to 3 rows but before the row was bound again.
		if (listener != null && position < discounts.size()) {
			listener.onDiscountItemClick(position, discounts.get(position));
		}
	}

	static class DiscountViewHolder {
		int position;
		AsyncImageView pictureView;
		TextView titleView;
		TextView priceView;
		TextView originPriceView;
	}

	public interface OnMerchantDiscountItemClickListener {
		void onDiscountItemClick(int position, DiscountData discount);
	}
}
