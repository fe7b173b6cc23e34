/*
 * Map screen that shows nearby Wi-Fi hotspots as markers around the user, using the Baidu map SDK.
 * onCreate sets up the map, reverse-geocodes the stored location and requests nearby hotspots
 * through HttpProcessManager. The reply arrives as a NearWiFiEvent and is drawn by showNearWiFis,
 * which also fills markerToItem. The geocode result recentres the map and zooms in on the first
 * locate. The refresh and locate buttons repeat these steps, and OnLocateEvent moves the user's
 * own location marker.
 */
package com.selnerex.pages.wifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selnerex.R;
import com.selnerex.pages.login.model.LocationData;
import com.selnerex.pages.wifi.event.NearWiFiEvent;
import com.selnerex.pages.wifi.event.OnLocateEvent;
import com.selnerex.pages.wifi.model.ResponseNearWiFi.NearWiFiItemData;
import com.selnerex.util.BaseActivity;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class BaiduNearWiFiActivity extends BaseActivity implements android.view.View.OnClickListener,  OnGetGeoCoderResultListener {

	/**
	 * Forward geocoding is never requested here, so its results are ignored.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null or failed reverse geocode leaves the map as it is.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Redraws the cached hotspots, because the map is cleared before the new centre is
			// set.
			if (wifiItems != null) {
				baiduMap.clear();
				showNearWiFis(wifiItems);
			}
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
			// Zooms only on the first result after onCreate or onLocate. The zoom is two levels
			// below the map's maximum, e.g. 19 when the maximum is 21.
			if (firstLocate) {
				firstLocate = false;
				MapStatusUpdate zoomUpdate = MapStatusUpdateFactory
						.newLatLngZoom(new LatLng(result.getLocation().latitude, result.getLocation().longitude),
								baiduMap.getMaxZoomLevel() - 2);
				baiduMap.animateMapStatus(zoomUpdate);
			}
		}
	}
	
	/**
	 * A null context starts nothing.
	 */
	public static void launch(Context context){
		if(context != null){
			Intent intent = new Intent(); 
			intent.setClass(context, BaiduNearWiFiActivity.class);
			context.startActivity(intent);
		}
	}
	
	private MapView mapView;
	BaiduMap baiduMap;
	InfoWindow infoWindow;
	private FrameLayout backButton;
	private TextView titleText;
	private GeoCoder geoCoder = null;
	private boolean firstLocate = true;
	/**
	 * One descriptor is shared by every marker and recycled in onDestroy.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.baidu_icon_marka);
	BitmapDescriptor markerIconBackup = BitmapDescriptorFactory.fromResource(R.drawable.baidu_icon_marka);
	/**
	 * The last successful hotspot list, kept so refresh and locate can redraw without waiting. It
	 * stays null until the first response.
	 */
	ArrayList<NearWiFiItemData> wifiItems;
	/**
	 * The last location sent to the geocoder, reused by onRefresh to repeat the hotspot request.
	 */
	LatLng location;
	/**
	 * Rebuilt on every showNearWiFis call, so it only holds markers currently on the map.
	 */
	HashMap<Marker, NearWiFiItemData> markerToItem = new HashMap<Marker, NearWiFiItemData>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baidu_near_wifi_activity);
		// Registered here and unregistered in onDestroy; the onEventMainThread methods depend on
		// it.
		EventBus.getDefault().register(this);

		initViews();
	}

	Context context;
	private void initViews() {
		context = this;
		mapView = (MapView) findViewById(R.id.bmapView);
		backButton = (FrameLayout) findViewById(R.id.fbtnBack);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.ftxtTitle);
		titleText.setText(getString(R.string.near_wifi_title));
		
		baiduMap = mapView.getMap();
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		// Starting zoom until a geocode result or marker drawing sets another.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		baiduMap.setMapStatus(msu);
		
		// 点击地图时的点击事件
		baiduMap.setOnMapClickListener(new NearWiFiMapClickListener(this));
		// 点击覆盖物以后的点击事件
		baiduMap.setOnMarkerClickListener(new WiFiMarkerClickListener(this));
		// 触摸地图时的事件
		baiduMap.setOnMapTouchListener(new MapTouchListener(this));
		
		// The geocoder must exist and have its listener before reverseGeocodeLocation below calls
		// it. Calling that method earlier would hit a null geoCoder.
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		
		reverseGeocodeLocation();
		
		// 执行请求
		LocationData location = LoginDataHelper.getInstance().getLocation();
		// The hotspot request is sent only for a location that LoginDataHelper accepts.
		if (LoginDataHelper.getInstance().isValidLocation(location)) {
			requestNearWiFi(location.latitude, location.longitude);
		}
		
		baiduMap.setMyLocationEnabled(true);
		showMyLocation(LoginDataHelper.getInstance().getBDLocation());
	}

	
	/**
	 * An empty latitude or longitude skips the request.
	 */
	private void requestNearWiFi(String lat, String lng) {
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
			HttpProcessManager.getInstance().requestNearWiFi(lat, lng);
		}
	}
	
	public void showNearWiFis(ArrayList<NearWiFiItemData> datas) {
		// Clears the map and the marker lookup together, so the old markers don't linger in the
		// map.
		baiduMap.clear();
		markerToItem.clear();
		for (NearWiFiItemData wifi : datas) {
			// Skips items LoginDataHelper rejects before their string coordinates are parsed with
			// Double.valueOf.
			if (!LoginDataHelper.getInstance().isValidNearWiFi(wifi)) {
				continue;
			}
			double deLatitude = Double.valueOf(wifi.lati);
			double deLongitude = Double.valueOf(wifi.lng);
			LatLng boundsLatLng = new LatLng(deLatitude, deLongitude);
			MarkerOptions option = new MarkerOptions()
				    .position(boundsLatLng)
				    .icon(markerIcon)
				    .zIndex(9)
				    .draggable(true);
			Marker marker = (Marker) baiduMap.addOverlay(option);
			markerToItem.put(marker, wifi);
			
			// 首次定位时设置缩放级别
			if (firstLocate) {
				baiduMap
						.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15.0f).build()));
			}
		}

	}
	
	// 刷新
	public void onRefresh(View view) {
		// Repeats the hotspot request for the last geocoded location and redraws the cached list
		// at once. New results come through NearWiFiEvent.
		baiduMap.hideInfoWindow();
		LoginDataHelper.getInstance().resumeLocation();
		if (location != null) {
			requestNearWiFi("" + location.latitude, "" + location.longitude);
		}
		if (wifiItems != null) {
			showNearWiFis(wifiItems);
		}
	}
	
	// 重新定位
	public void onLocate(View view) {
		// Resetting the flag lets the next reverse geocode result zoom in again.
		firstLocate = true;
		baiduMap.hideInfoWindow();
		reverseGeocodeLocation();
		if (wifiItems != null) {
			showNearWiFis(wifiItems);
		}
		LoginDataHelper.getInstance().resumeLocation();
	}
	
	private void reverseGeocodeLocation() {
		LocationData location = LoginDataHelper.getInstance().getLocation();
		if (location != null) {
			// The stored coordinates are strings parsed with Float.valueOf and widened to double.
			// A null location skips both the geocode and the update of this.location.
			LatLng latlng = new LatLng(Float.valueOf(location.latitude), Float.valueOf(location.longitude));
			this.location = latlng;
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
		}
	}
	
	@Override
    protected void onPause() {
		// The map view is paused before the activity and resumed before it, as the SDK's view
		// lifecycle needs.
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
		// Null checks cover a destroy that runs before initViews set the map.
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(false);
		}
		if (mapView != null) {
			mapView.onDestroy();
		}
        super.onDestroy();
		// Descriptors, geocoder and the EventBus registration are released after super.onDestroy.
		markerIcon.recycle();
		markerIconBackup.recycle();
		geoCoder.destroy();
		
		EventBus.getDefault().unregister(this);
    }

	public void onEventMainThread(NearWiFiEvent event) {
		// Only result code 0 with a response replaces the cached list and redraws it.
		if (event.resultCode == 0 && event.response != null) {
			wifiItems = event.response.data;
			showNearWiFis(wifiItems);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fbtnBack:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void showMyLocation(BDLocation location) {
		if (location != null) {
			// Uses a fixed direction of 100 and the BDLocation's latitude and longitude.
			MyLocationData locData = new MyLocationData.Builder()
	        .direction(100).latitude(location.getLatitude())
	        .longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			
			BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.baidu_icon_markme);
			// Sets the custom "me" icon each time a location is shown.
			MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, myLocationIcon);
			baiduMap.setMyLocationConfigeration(config);
		}
	}
	
	public void onEventMainThread(OnLocateEvent event) {
		BDLocation location = event.location;
		// A null location from the event changes nothing.
		if (location != null) {
			showMyLocation(location);
		}
	}


}
