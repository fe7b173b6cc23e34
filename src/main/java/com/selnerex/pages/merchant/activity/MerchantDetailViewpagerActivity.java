/*
 * Full-screen image pager that opens on a chosen image from a merchant detail page. open
 * serializes the DetailViewPagerData to JSON and passes it with the clicked position and a crop
 * rate as extras. onCreate restores them in readIntent and hands everything to the
 * MerchantViewPagerDetailContainer in initViews. The back button finishes the activity.
 */
package com.selnerex.pages.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.selnerex.R;
import com.selnerex.pages.merchant.model.DetailViewPagerData;
import com.selnerex.pages.merchant.view.MerchantViewPagerDetailContainer;
import com.selnerex.util.BaseActivity;

public class MerchantDetailViewpagerActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout backButton;
    private MerchantViewPagerDetailContainer container;
    private DetailViewPagerData data;
    private int clickedPosition;
    private double cropRate;

    /**
     * Nothing starts when context or data is null, or when the JSON conversion yields an empty
     * string. The crop rate and clicked position pass through unchanged to the container.
     */
    public static void open(Context context, double cropRate, DetailViewPagerData data, int clickedPosition) {
        if (context != null && data != null) {
            String result = DetailViewPagerData.toJsonString(data);
            if (!TextUtils.isEmpty(result)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("com.selnerex.KEY_MERCHANT_DETAILVIEWPAGERDATA", result);
                bundle.putInt("com.selnerex.KEY_MERCHANT_CLICKED_POSTION", clickedPosition);
                bundle.putDouble("com.erbang.CROP_RATE_SET", cropRate);
                intent.putExtras(bundle);
                intent.setClass(context, MerchantDetailViewpagerActivity.class);
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.merchant_detail_viewpager_activity);
        // readIntent must come before initViews, which dereferences data. If the JSON extra is
        // missing or empty, data stays null.
        readIntent(getIntent());
        initViews();
    }

    private void initViews() {
        container = (MerchantViewPagerDetailContainer) findViewById(R.id.viewpager_detail_container);
        backButton = (FrameLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(this);
        // The container receives the image list, descriptions, crop rate and start index in one
        // call, so it can open directly on the clicked image.
        container.setImages(this, cropRate, this.data.imageViewList, this.data.imageDescriptions, this.clickedPosition);
    }

    private void readIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String detailViewPagerJsonString = bundle.getString("com.selnerex.KEY_MERCHANT_DETAILVIEWPAGERDATA");
            if (!TextUtils.isEmpty(detailViewPagerJsonString)) {
                data = DetailViewPagerData.getFromJson(detailViewPagerJsonString);
            }
            // Bundle.getInt and getDouble return 0 for absent keys. A missing position therefore
            // starts at the first image, and a missing rate is 0.0.
            clickedPosition = bundle.getInt("com.selnerex.KEY_MERCHANT_CLICKED_POSTION");
            cropRate = bundle.getDouble("com.erbang.CROP_RATE_SET");
        }
    }

    /**
     * Public wrapper around finish; the back button also goes through it.
     */
    public void close() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                close();
                break;
        }
    }
}
