/*
 * Shows a swipeable row of images loaded from URLs, with a title line and one dot per image
 * marking the current page, sized to the screen width times a given ratio. setData rebuilds the
 * image views, titles and dots through addItemViews and hands the views to the pager adapter.
 * onPageSelected then keeps the title and the lit dot in step with the page. startAutoScroll runs
 * a background thread that posts a message to handler every 3.5 seconds, and each message moves
 * the pager one page forward on the handler's looper thread. stopAutoScroll, also run when the
 * view leaves the window, ends that thread; running and autoScrollThread are the state both
 * threads share.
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

import java.util.ArrayList;

public class MerchantViewPagerMidContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Package-private so MidAutoScrollHandler can advance it.
     */
    ViewPager viewPager;
    private Context context;
    /**
     * Image views built by the last accepted setData, in page order; titles holds the caption at
     * the same index.
     */
    private ArrayList<AsyncImageView> images;
    private ArrayList<String> titles;
    private MerchantViewPagerAdapter adapter;
    private OnMerchantViewPagerAdapterItemClickListener itemClickListener;
    private TextView titleView;
    private LinearLayout pointContainer;

    /**
     * Index of the lit dot, kept within 0 to images.size() - 1 once data is set. onPageSelected
     * reads it to switch the old dot off.
     */
    private int currentIndex = 0;
    private ImageView placeholderImage;

    public MerchantViewPagerMidContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.component_midcontainer_merchantdetail_viewpager, this, true);
        viewPager = (ViewPager) this.findViewById(R.id.pager);
        placeholderImage = (ImageView) this.findViewById(R.id.placeholderImage);
        pointContainer = (LinearLayout) this.findViewById(R.id.pointContainer);
        titleView = (TextView) this.findViewById(R.id.titleView);
    }

    /**
     * Ignores the call when the context or either list is null or the sizes differ, because each
     * image is paired with the title at the same index. Each accepted call rebuilds images, titles
     * and dots from scratch. Empty lists are ignored too.
     */
    public void setData(Context context, double ratio, ArrayList<String> images, ArrayList<String> titles, OnMerchantViewPagerAdapterItemClickListener itemClickListener) {
        if (context == null || images == null || titles == null || images.isEmpty() || images.size() != titles.size()) {
            return;
        }
        this.context = context;
        this.images = new ArrayList<>();
        this.titles = new ArrayList<>();
        // Old dots are removed before addItemViews appends new ones. Otherwise the previous dots
        // would stay at the front and dot indices would no longer match pages.
        pointContainer.removeAllViews();
        currentIndex = 0;
        this.itemClickListener = itemClickListener;
        addItemViews(ratio, images, titles);
        // The placeholder is hidden only after pages exist; a rejected call leaves its visibility
        // as it was.
        placeholderImage.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
    }

    /**
     * Read by the scroll thread on each pass of its loop; stopAutoScroll clears it and
     * startAutoScroll sets it.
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
                autoScrollThread = new Thread(new MidAutoScrollRunnable(this));
                autoScrollThread.start();
            }
        }
    }

    /**
     * The thread exits after its current sleep, once it sees running is false or that it is no
     * longer autoScrollThread, and may post one more tick first.
     */
    public void stopAutoScroll(){
        running = false;
        if(this.autoScrollThread != null){
            autoScrollThread = null;
        }
    }

    /**
     * Created while the view is constructed, so its messages run on the looper of the constructing
     * thread, where the pager may be changed.
     */
    Handler handler = new MidAutoScrollHandler(this);
    /**
     * The scroll thread compares itself with this field on each pass and stops once they differ.
     */
    Thread autoScrollThread;

    private void addItemViews(double ratio, ArrayList<String> images, ArrayList<String> titles) {
        for (int i = 0; i < images.size(); i++) {
            //Image
            AsyncImageView asyncImageView = new AsyncImageView(context);
            asyncImageView.loadImage(images.get(i), R.drawable.bg_default, true);
            asyncImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            final int screenWidth = AppEnvUtils.getScreenWidth(context);
            // Each page is as wide as the screen and ratio times as tall. For example, 1080 px
            // with ratio 0.5 gives 540 px, and the cast drops any fraction.
            asyncImageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, (int)(screenWidth * ratio)));
            this.images.add(asyncImageView);

            //Title
            this.titles.add(titles.get(i));

            // Point
            View point = new View(context);
            point.setBackgroundDrawable(getResources().getDrawable(R.drawable.guide_point_bg));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(context, 8));
            params.leftMargin = DeviceUtils.dpToPx(context, 8);
            point.setLayoutParams(params);
            // Dots start disabled, and the enabled state marks the current page.
            point.setEnabled(false);
            pointContainer.addView(point);
        }
        // The adapter receives the list held in this.images, so pages and dots share indices.
        adapter = new MerchantViewPagerAdapter(this.images, itemClickListener);
        viewPager.setAdapter(adapter);
        // From here on, every page change runs onPageSelected to move the title and the lit dot.
        viewPager.setOnPageChangeListener(this);
        // setData lets no empty list through and has reset currentIndex to the first entry.
        this.titleView.setText(this.titles.get(currentIndex));
        pointContainer.getChildAt(currentIndex).setEnabled(true);
        viewPager.setCurrentItem(0);


        final int screenWidth = AppEnvUtils.getScreenWidth(context);
        // The pager gets the same width and width-times-ratio height as its pages. The layout must
        // already have given it LayoutParams, because they are read and changed in place.
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.width = screenWidth;
        params.height = (int)(screenWidth * ratio);
        viewPager.setLayoutParams(params);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps the thread from posting page moves for a view that is no longer
        // shown.
        stopAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selections before the first accepted setData are ignored.
        if(this.images == null || this.titles == null) return;
        if(titleView != null){
            // The modulo wraps positions past the last image; with 4 images, position 5 shows
            // title 1.
            titleView.setText(this.titles.get(position % this.images.size()));
        }
        if(pointContainer != null){
            // The old dot is switched off through currentIndex before currentIndex changes below,
            // so only one dot stays lit.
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

    }
}
