/*
 * Bottom navigation bar with four tappable containers, each holding an icon. A click maps the
 * container id to one of the byte constants and forwards it to the ICallback. setSelected
 * separately redraws all four icons so only the given tab shows its selected drawable. Clicks do
 * not change the icons themselves; in MainActivity, switchTab calls setSelected after the fragment
 * switch.
 */
package com.selnerex.pages.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selnerex.R;

/**
 * 主页面的导航
 */
public final class MainActNavigateView extends FrameLayout implements View.OnClickListener {

    /**
     * These values start at 1, and NavigateCallback's switch and MainActivity's setSelected calls
     * depend on these exact constants.
     */
    public static final byte WIFI = 1;
    public static final byte DISCOUNT = 2;
    public static final byte MERCHANT = 3;
    public static final byte PERSONAL = 4;

    private ImageView wifiIcon;
    private ImageView discountIcon;
    private ImageView merchantIcon;
    private ImageView personalIcon;

    /**
     * Until setCallback runs, onClick drops every click.
     */
    private ICallback callback;

    public MainActNavigateView(Context context) {
        this(context, null);
    }

    public MainActNavigateView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MainActNavigateView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // Passing this as the root attaches the layout inside this FrameLayout, so the ids below
        // are found in it.
        View view = LayoutInflater.from(context).inflate(R.layout.main_act_navigator, this);

        wifiIcon = (ImageView) view.findViewById(R.id.main_act_wifi_icon);
        discountIcon = (ImageView) view.findViewById(R.id.main_act_discount_icon);
        merchantIcon = (ImageView) view.findViewById(R.id.main_act_merchant_icon);
        personalIcon = (ImageView) view.findViewById(R.id.main_act_personal_icon);

        view.findViewById(R.id.main_act_wifi_container).setOnClickListener(this);
        view.findViewById(R.id.main_act_discount_container).setOnClickListener(this);
        view.findViewById(R.id.main_act_merchant_container).setOnClickListener(this);
        view.findViewById(R.id.main_act_personal_container).setOnClickListener(this);

    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public void setSelected(byte index) {
        // Every case sets all four icons, so the previous selection is always cleared. A byte
        // outside 1 to 4 matches no case and leaves the icons as they were.
        switch (index) {
            case MainActNavigateView.WIFI:
                wifiIcon.setImageResource(R.drawable.wifi_cute_selected);
                discountIcon.setImageResource(R.drawable.discount_word_normal);
                merchantIcon.setImageResource(R.drawable.main_act_merchant_normal);
                personalIcon.setImageResource(R.drawable.personal_center_normal);
                break;
            case MainActNavigateView.DISCOUNT:
                wifiIcon.setImageResource(R.drawable.wifi_word_normal);
                discountIcon.setImageResource(R.drawable.discount_word_selected);
                merchantIcon.setImageResource(R.drawable.main_act_merchant_normal);
                personalIcon.setImageResource(R.drawable.personal_center_normal);
                break;
            case MainActNavigateView.MERCHANT:
                wifiIcon.setImageResource(R.drawable.wifi_word_normal);
                discountIcon.setImageResource(R.drawable.discount_word_normal);
                merchantIcon.setImageResource(R.drawable.main_act_merchant_selected);
                personalIcon.setImageResource(R.drawable.personal_center_normal);
                break;
            case MainActNavigateView.PERSONAL:
                wifiIcon.setImageResource(R.drawable.wifi_word_normal);
                discountIcon.setImageResource(R.drawable.discount_word_normal);
                merchantIcon.setImageResource(R.drawable.main_act_merchant_normal);
                personalIcon.setImageResource(R.drawable.personal_center_selected);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.main_act_wifi_container:
                callback.onTabSelected(MainActNavigateView.WIFI);
                break;
            case R.id.main_act_discount_container:
                callback.onTabSelected(MainActNavigateView.DISCOUNT);
                break;
            case R.id.main_act_merchant_container:
                callback.onTabSelected(MainActNavigateView.MERCHANT);
                break;
            case R.id.main_act_personal_container:
                callback.onTabSelected(MainActNavigateView.PERSONAL);
                break;
            default:
                break;
        }
    }

    public static final class Component {
    }

    /**
     * 底部导航选中回调
     */
    public interface ICallback {

        /**
         * index is one of WIFI, DISCOUNT, MERCHANT or PERSONAL as sent by onClick.
         */
        public void onTabSelected(byte index);
    }
}
