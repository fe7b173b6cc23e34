/*
 * Shows a swipeable row of images loaded from URLs, with a title line and one dot per image, sized
 * to the screen width times a given ratio. setData rebuilds image views, titles and dots through
 * addItemViews, which hands the views to the pager adapter and lights the first page. setPointView
 * keeps the title and the lit dot in step both at setup and on every page selection, while the
 * other pager callbacks only write log entries. startAutoScroll runs a background thread that
 * posts a message to handler every 3.5 seconds, moving the pager one page forward on the handler's
 * looper thread. stopAutoScroll, also run on detach, ends it through the shared running and
 * autoScrollThread fields.
 */
package com.selnerex.pages.merchant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerex.common.device.AppEnvUtils;
import com.selnerex.common.device.DeviceUtils;
import com.selnerex.R;
import com.selnerex.imageloader.AsyncImageView;
import com.selnerex.pages.merchant.adapter.MerchantViewPagerAdapter;
import com.selnerex.pages.merchant.adapter.MerchantViewPagerAdapter.OnMerchantViewPagerAdapterItemClickListener;
import com.selnerex.util.LoginLog;

import java.util.ArrayList;

public class MerchantViewPagerTopContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Package-private so TopAutoScrollHandler can advance it.
     */
    ViewPager viewPager;
    private Context context;
    /**
     * Image views from the last accepted setData, in page order; titles holds the caption at the
     * same index.
     */
    private ArrayList<AsyncImageView> images;
    private ArrayList<String> titles;
    private MerchantViewPagerAdapter adapter;
    private OnMerchantViewPagerAdapterItemClickListener itemClickListener;
    private TextView titleView;
    private LinearLayout pointContainer;

    /**
     * Index of the lit dot, kept within 0 to images.size() - 1 once data is set. setPointView uses
     * it to switch the old dot off.
     */
    private int currentIndex = 0;
    private ImageView placeholderImage;

    public MerchantViewPagerTopContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.component_topcontainer_merchantdetail_viewpager, this, true);
        viewPager = (ViewPager) this.findViewById(R.id.pager);
        placeholderImage = (ImageView) this.findViewById(R.id.placeholderImage);
        pointContainer = (LinearLayout) this.findViewById(R.id.pointContainer);
        titleView = (TextView) this.findViewById(R.id.titleView);
    }

    /**
     * Ignores the call when the context or either list is null or the sizes differ. Each accepted
     * call rebuilds images, titles and dots. Empty lists are ignored too.
     */
    public void setData(Context context, double ratio, ArrayList<String> images, ArrayList<String> titles, OnMerchantViewPagerAdapterItemClickListener itemClickListener) {
        if (context == null || images == null || titles == null || images.isEmpty() || images.size() != titles.size()) {
            return;
        }
        this.context = context;
        this.images = new ArrayList<>();
        this.titles = new ArrayList<>();
        // Old dots go before addItemViews appends new ones, keeping dot indices equal to page
        // indices.
        pointContainer.removeAllViews();
        currentIndex = 0;
        this.itemClickListener = itemClickListener;
        addItemViews(ratio, images, titles);
        // Hidden only after pages exist; a rejected call leaves the placeholder as it was.
        placeholderImage.setVisibility(GONE);
    }

    /**
     * Checked by the scroll thread on every pass; stopAutoScroll clears it and startAutoScroll
     * sets it.
     */
    boolean running = true;
    public void startAutoScroll(){
        // auto-scroll only runs with at least four images
        if(images != null && images.size() >= 4 && handler != null) {
            running = false;
            running = true;
            // A new thread starts only when none is held or the held one has ended. One that
            // stopAutoScroll let go leaves its loop, so scroll ticks never stack.
            if(autoScrollThread == null || !autoScrollThread.isAlive()) {
                autoScrollThread = new Thread(new TopAutoScrollRunnable(this));
                autoScrollThread.start();
            }
        }
    }

    /**
     * The thread exits after its current sleep, once running is false or it is no longer
     * autoScrollThread, possibly after one more tick.
     */
    public void stopAutoScroll(){
        running = false;
        if(this.autoScrollThread != null){
            autoScrollThread = null;
        }
    }

    /**
     * Built during construction, so it handles messages on the looper of the constructing thread,
     * where the pager may be changed.
     */
    Handler handler = new TopAutoScrollHandler(this);
    /**
     * The scroll thread keeps looping only while this field refers to it.
     */
    Thread autoScrollThread;

    private void addItemViews(double ratio, ArrayList<String> images, ArrayList<String> titles) {
        for (int i = 0; i < images.size(); i++) {
            //Image
            final AsyncImageView asyncImageView = new AsyncImageView(context);
            asyncImageView.loadImage(images.get(i), R.drawable.bg_default, true);
            asyncImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            final int screenWidth = AppEnvUtils.getScreenWidth(context);
            // Page size is screen width by width times ratio; for example, 720 px with ratio 0.6
            // gives 432 px, and the cast drops any fraction.
            asyncImageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, (int)(screenWidth * ratio)));
            this.images.add(asyncImageView);

            //Title
            this.titles.add(titles.get(i));

            // Point
            View point = new View(context);
            point.setBackgroundDrawable(getResources().getDrawable(R.drawable.index_point_bg));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(context, 8));
            params.leftMargin = DeviceUtils.dpToPx(context, 8);
            point.setLayoutParams(params);
            // Dots start disabled, and the enabled state marks the current page.
            point.setEnabled(false);
            pointContainer.addView(point);
        }
        // The adapter receives the list held in this.images, so page and dot indices match.
        adapter = new MerchantViewPagerAdapter(this.images, itemClickListener);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // setData lets no empty list through and has reset currentIndex to the first entry.
        this.titleView.setText(this.titles.get(currentIndex));
        pointContainer.getChildAt(currentIndex).setEnabled(true);
        viewPager.setCurrentItem(0);
        // currentIndex is 0 here, so setPointView(0) turns dot 0 off and on again and sets title
        // 0, leaving exactly one lit dot.
        setPointView(0);
        final int screenWidth = AppEnvUtils.getScreenWidth(context);
        // The layout must already have given the pager LayoutParams, since they are changed in
        // place.
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.width = screenWidth;
        params.height = (int)(screenWidth * ratio);
        viewPager.setLayoutParams(params);
        // The placeholder receives the same LayoutParams object as the pager, so both take the
        // screen width and the width-times-ratio height.
        placeholderImage.setLayoutParams(params);

    }

    @Override
    @SuppressLint("NewApi")
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the thread so it no longer posts page moves for a detached view.
        stopAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only writes a log entry; page state is updated in onPageSelected.
        LoginLog.writeLog("onPageScrolled");
    }

    @Override
    public void onPageSelected(int position) {
        setPointView(position);
        LoginLog.writeLog("onPageSelected");
    }

    /**
     * Shared by addItemViews and onPageSelected. It shows the title for the position modulo the
     * image count, so position 6 with 4 images gives index 2. It then moves the lit dot there from
     * currentIndex and stores that index. Calls before the first accepted setData do nothing.
     */
    private void setPointView(int position) {
        if(this.images == null || this.titles == null) return;
        if(titleView != null){
            titleView.setText(this.titles.get(position % this.images.size()));
        }
        if(pointContainer != null){
            // The old dot must be turned off before currentIndex is overwritten at the end.
            View view = pointContainer.getChildAt(currentIndex);
            if(view != null){
                view.setEnabled(false);
            }
            view = pointContainer.getChildAt(position % this.images.size());
            if(view != null){
                view.setEnabled(true);
            }
        }
        currentIndex = position % this.images.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LoginLog.writeLog("onPageScrollStateChanged");
    }
}
