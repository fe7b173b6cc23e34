/*
 * Shows caller-built picture views as pager pages. instantiateItem adds the view at the position
 * to the container and returns that same view as the page's key, which is why isViewFromObject
 * compares by identity. destroyItem removes the view again. The list is kept as passed, so the
 * page count follows the caller's list.
 */
package com.selnerex.pages.merchant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selnerex.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * One page per picture of a merchant's carousel. A tap on a page reports its position to the
 * listener, when there is one.
 */
public class MerchantViewPagerAdapter extends PagerAdapter {
	private ArrayList<AsyncImageView> pages;
	private OnMerchantViewPagerAdapterItemClickListener listener;

	public MerchantViewPagerAdapter(ArrayList<AsyncImageView> pages, OnMerchantViewPagerAdapterItemClickListener listener) {
		this.pages = pages;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity test, matching instantiateItem, which returns the page view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		AsyncImageView page = pages.get(position);
		if (listener != null) {
			// The listener object is made each time the page is added and captures the position it
			// was added at, which is what the tap reports.
			page.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(position);
				}
			});
		}
		// A view can have only one parent, so destroyItem has to remove a page before it can be
		// added again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public interface OnMerchantViewPagerAdapterItemClickListener {
		void onItemClick(int position);
	}
}
