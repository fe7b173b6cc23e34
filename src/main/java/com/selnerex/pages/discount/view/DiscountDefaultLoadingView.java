/*
 * Plays an endless horizontal slide on the loading image while a page fetches data. The
 * constructor inflates the layout into this frame. onFinishInflate then finds the image, measures
 * the ship and water drawables and the screen width, and starts a translate animation whose
 * distance depends on those sizes.
 */
package com.selnerex.pages.discount.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selnerex.R;

/** 页面打开请求数据时显示的动画*/
public class DiscountDefaultLoadingView extends FrameLayout {

    private ImageView image ;
    private Animation animation ;

    public DiscountDefaultLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_discount_default_loading, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        image = (ImageView) findViewById(R.id.imgDefaultLoading);

        Drawable shipDrawable = getResources().getDrawable(R.drawable.loading_ship_img);
        Drawable waterDrawable = getResources().getDrawable(R.drawable.loading_water_img);
        int shipWidth = shipDrawable.getIntrinsicWidth();
        int shipHeigth = shipDrawable.getIntrinsicHeight();
        int waterWidth = waterDrawable.getIntrinsicWidth();
        int waterHeigth = waterDrawable.getIntrinsicHeight();

        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int screenWidth = outMetrics.widthPixels;
        // 320屏幕，4，波纹距离大船距离
        float deviceRate = new Float(screenWidth) / 320 ;
        // Scales a 4-pixel gap from a 320-pixel-wide baseline: on a 720-pixel screen deviceRate is
        // 2.25, so gap is 9.
        float gap = deviceRate * 4;
        float width = shipWidth - waterWidth ;
        // intValue truncates toward zero, so a gap of 9.6 becomes a border of 9.
        int border = new Float(gap).intValue();
        // The water width is subtracted and then added back, so the distance equals shipWidth plus
        // border; a 100-pixel ship with border 9 slides 109 pixels to the right.
        int contentX = (int)(width+border+waterWidth) ;
        animation =  new TranslateAnimation(0,contentX,0,0);
        animation.setDuration(1500);
        // Each 1500 ms pass restarts from offset 0 and repeats without end; nothing in this class
        // stops it.
        animation.setRepeatCount(Animation.INFINITE);
        image.startAnimation(animation);
    }

}
