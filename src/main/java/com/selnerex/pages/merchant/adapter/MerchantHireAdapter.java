/*
 * Backs a list with the adapter's own copy of a merchant's job openings, in the same way as the
 * discount adapter. Rows are inflated once and reused through a holder in the row's tag, which
 * also keeps the position last bound. The adapter listens to every row's clicks and finds the job
 * again in the current list by that position.
 */
package com.selnerex.pages.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.merchant.model.HireData;

import java.util.ArrayList;

/**
 * A merchant's job openings: title and salary range. A tap on a row goes to the listener with the
 * row's position and job.
 */
public class MerchantHireAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private OnMerchantHireItemClickListener listener;
	private ArrayList<HireData> hires = new ArrayList<HireData>();

	public MerchantHireAdapter(Context context, OnMerchantHireItemClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * A null list clears the rows.
	 */
	public void setHires(ArrayList<HireData> hires) {
		// Copies into a new list, so the caller's list can change without affecting the rows.
		this.hires = new ArrayList<HireData>();
		if (hires != null) {
			this.hires.addAll(hires);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		hires.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return hires.size();
	}

	@Override
	public Object getItem(int position) {
		return hires.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HireViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.merchant_hire_item, parent, false);
			holder = new HireViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.merchant_hire_item_title);
			holder.salaryView = (TextView) convertView.findViewById(R.id.merchant_hire_item_salary);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
		} else {
			holder = (HireViewHolder) convertView.getTag();
		}
		HireData hire = hires.get(position);
		holder.position = position;
		holder.titleView.setText(hire.title);
		// The two salary bounds are joined with a dash, e.g. salaryd 3000 and salaryu 5000 show as
		// "3000-5000".
		holder.salaryView.setText(hire.salaryd + "-" + hire.salaryu);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		int position = ((HireViewHolder) view.getTag()).position;
		// A stored position past the end, left by a shorter list set since the last bind, is
		// ignored.
		if (listener != null && position < hires.size()) {
			listener.onHireItemClick(position, hires.get(position));
		}
	}

	static class HireViewHolder {
		int position;
		TextView titleView;
		TextView salaryView;
	}

	public interface OnMerchantHireItemClickListener {
		void onHireItemClick(int position, HireData hire);
	}
}
