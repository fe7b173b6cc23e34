/*
 * Shows a full-width pager of images with a title and an "n/total" counter. The constructor
 * inflates merchant_image_viewpager into this frame and finds the pager, the two labels and the
 * root container. setImages checks its input, resets state and calls populateViews, which builds
 * one AsyncImageView per URL, hands them to a MerchantViewPagerAdapter and registers this view as
 * the page-change listener. After that, onPageSelected keeps the counter and title in step with
 * the page shown.
 */
package com.selnerex.pages.merchant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.common.device.AppEnvUtils;
import com.selnerex.imageloader.AsyncImageView;
import com.selnerex.pages.merchant.adapter.MerchantViewPagerAdapter;

import java.util.ArrayList;

/**
 *  打开多图的视图
 *
 */
public class MerchantViewPagerDetailContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
	ViewPager viewPager;
	private TextView titleView;
	private TextView counterView;
	private RelativeLayout imageContainer;
	private Context context;

	// images represent view detail
	private ArrayList<AsyncImageView> imageViews;
	private ArrayList<String> titles;
	private MerchantViewPagerAdapter adapter;
	private int initialPosition;
	private int currentIndex = 0;
	private int imageCount;
	private String counterText;	
	private boolean isAttached = true;
	private Handler handler = new DetailAutoScrollHandler(this);
	
	public MerchantViewPagerDetailContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.merchant_image_viewpager, this, true);
		
		this.viewPager = (ViewPager) findViewById(R.id.merchant_viewpager_fullscreen);		
		titleView = (TextView) findViewById(R.id.merchant_detail_container_title);
		counterView = (TextView) findViewById(R.id.merchant_detail_container_counter);
		imageContainer = (RelativeLayout) findViewById(R.id.merchant_detail_container_root);
		imageContainer.setOnClickListener(new DetailContainerClickListener(this, context));
	}
	
	/**
	 * Does nothing when context or either list is null, or when the lists differ in size. Each URL
	 * pairs with the title at the same index. position is 0-based. Empty lists are ignored too.
	 */
	public void setImages(Context context, double shopImageScale, ArrayList<String> urlList, ArrayList<String> titleList, int position) {
		if (context == null || urlList == null || titleList == null || urlList.isEmpty() || urlList.size() != titleList.size()) {
			return;
		}
		// This context replaces any earlier one and is the one populateViews uses to create the
		// image views and measure the screen.
		this.context = context;
		this.initialPosition = position;
		this.imageViews = new ArrayList<AsyncImageView>();
		this.titles = new ArrayList<String>();
		this.currentIndex = 0;
		this.imageCount = urlList.size();
		populateViews(shopImageScale, urlList, titleList, position);
	}

	private void populateViews(double shopImageScale, ArrayList<String> urlList, ArrayList<String> titleList, int position) {
		// Each image loads asynchronously with default_picture as a placeholder and is stretched
		// (FIT_XY) to screen width by width times shopImageScale. Example: 1080 px with scale 0.5
		// gives 1080 by 540.
		for (int i = 0; i < urlList.size(); i++) {
			AsyncImageView imageView = new AsyncImageView(context);
			imageView.loadImage(urlList.get(i), R.drawable.default_picture, true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			int w = AppEnvUtils.getScreenWidth(context);
			int h = (int)(w * shopImageScale);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
			imageViews.add(imageView);
			titles.add(titleList.get(i));
		}
		adapter = new MerchantViewPagerAdapter(imageViews, null);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		
		titleView.setText(titles.get(currentIndex));
		// The counter is 1-based: position 2 of 5 images reads 3/5.
		counterText = (position + 1) + "/" + imageCount;
		counterView.setText(counterText);
		viewPager.setCurrentItem(position);
		
		// The pager gets the same size as each image, so its height follows shopImageScale instead
		// of the layout's value.
		int w = AppEnvUtils.getScreenWidth(context);
		int h = (int)(w * shopImageScale);
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		params.width = w;
		params.height = h;
		viewPager.setLayoutParams(params);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isAttached = false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The modulo keeps any page index inside the lists: with 4 images, page 5 reads 2/4 and
		// shows title 1. imageCount is non-zero whenever setImages has run, since empty lists are
		// rejected there.
		counterText = (position % imageCount + 1) + "/" + imageCount;
		if (counterView != null)
			counterView.setText(counterText);
		if (imageViews != null) {
			if (titleView != null)
				titleView.setText(titles.get(position % imageViews.size()));
			currentIndex = position % imageViews.size();
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
