/*
 * Shows one merchant's position on a Baidu map together with its name and a looked-up street
 * address. The static open packs the coordinates, name and phone as string extras, and onCreate
 * reads them back in readIntent. initViews then parses the coordinates and starts an asynchronous
 * reverse geocode. The result arrives in onGetReverseGeoCodeResult, which places a marker, fills
 * the address text and zooms the map. The MapView and GeoCoder follow the activity lifecycle
 * through onPause, onResume and onDestroy.
 */
package com.selnerex.pages.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selnerex.R;
import com.selnerex.util.BaseActivity;

public class BaiduMapActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
    /**
     * Filled only by readIntent; they stay null when the activity starts without extras.
     */
    private String latitude, longitude, merchantName, merchantPhone;
    private TextView titleView;
    private TextView nameView;
    private TextView addressView;
    private FrameLayout backButton;

    private GeoCoder geoCoder = null;
    private MapView mapView = null;
    private BaiduMap baiduMap = null;

    /**
     * Coordinates travel as strings and must parse as decimal numbers, because initViews converts
     * them with Float.valueOf.
     */
    public static void open(Context context, String latitude, String longitude, String merchantName, String merchantPhone) {
        Intent intent = new Intent();
        intent.setClass(context, BaiduMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.selnerex.KEY_LAT", latitude);
        bundle.putString("com.selnerex.KEY_LON", longitude);
        bundle.putString("com.selnerex.KEY_MERCHANT_NAME", merchantName);
        bundle.putString("com.selnerex.KEY_MERCHANT_PHONE", merchantPhone);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.merchant_baidu_map_activity);
        // readIntent must run before initViews, which reads merchantName, latitude and longitude.
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        Bundle bundle;
        if (intent != null && intent.getExtras() != null) {
            bundle = intent.getExtras();
            merchantName = bundle.getString("com.selnerex.KEY_MERCHANT_NAME");
            latitude = bundle.getString("com.selnerex.KEY_LAT");
            longitude = bundle.getString("com.selnerex.KEY_LON");
            merchantPhone = bundle.getString("com.selnerex.KEY_MERCHANT_PHONE");
        }
    }

    private void initViews() {
        backButton = (FrameLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_text_view);
        titleView.setText(getString(R.string.merchant_baidu_map_title));

        nameView = (TextView) findViewById(R.id.merchant_name);
        nameView.setText(merchantName);

        addressView = (TextView) findViewById(R.id.merchant_address);

        mapView = (MapView) findViewById(R.id.baidu_map_view);
        // baiduMap is kept in a field because the geocode callback draws on it later.
        baiduMap = mapView.getMap();
        geoCoder = GeoCoder.newInstance();
        // The listener is registered before reverseGeoCode is called, so the result is delivered
        // to onGetReverseGeoCodeResult.
        geoCoder.setOnGetGeoCodeResultListener(this);
        // Float.valueOf throws if either coordinate string is null or not a number. For example,
        // "39.9" and "116.4" become the point 39.9, 116.4.
        LatLng latLng = new LatLng(Float.valueOf(latitude), Float.valueOf(longitude));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle to the MapView so it pauses and resumes with the screen.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The geocoder created in initViews is released here together with the map.
        mapView.onDestroy();
        geoCoder.destroy();
        super.onDestroy();
    }

    /**
     * Only reverse geocoding is requested in this class, so the forward-geocode callback is left
     * empty.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code leaves the map without a marker and the address text
        // empty.
        if (result != null && result.error == ERRORNO.NO_ERROR) {
            // Clearing first keeps only one marker if this callback runs more than once.
            baiduMap.clear();

            MarkerOptions option = new MarkerOptions()
                    .position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
            baiduMap.addOverlay(option);
            // Centers on the resolved point at once; the animation below then also sets the zoom.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));

            addressView.setText(result.getAddress());

            // The zoom is two steps below the map's maximum. With a maximum of 21, the map
            // animates to level 19 around the marker.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(
                    new LatLng(result.getLocation().latitude, result.getLocation().longitude),
                    baiduMap.getMaxZoomLevel() - 2);
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }
}
