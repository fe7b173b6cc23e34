package com.selnerex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.encode.QRCodeEncoder;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK stand-ins where they hand on to Android or zxing, which the screens' jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    @Test
    public void qrBitmapDecodesBackToTheIntentText() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "SX-40172 邀请码");

        Bitmap bitmap = new QRCodeEncoder(activity, intent, 300, false).encodeAsBitmap();

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("SX-40172 邀请码", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void shareStartsTheChooserWithThePlatformsContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        QQShareContent qq = new QQShareContent();
        qq.setTitle("Tea House");
        qq.setShareContent("20% off");
        qq.setTargetUrl("http://127.0.0.1:18080/d?id=7&isshare=1");
        qq.setShareImage(new UMImage(activity, "http://127.0.0.1:18080/p.png"));
        service.setShareMedia(qq);
        WeiXinShareContent weixin = new WeiXinShareContent();
        weixin.setTitle("other");
        service.setShareMedia(weixin);
        final List<Integer> codes = new ArrayList<Integer>();

        service.postShare(activity, SHARE_MEDIA.QQ, new SnsPostListener() {
            @Override
            public void onStart() {
                codes.add(0);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity) {
                codes.add(code);
            }
        });

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Tea House", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("20% off\nhttp://127.0.0.1:18080/d?id=7&isshare=1", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://127.0.0.1:18080/p.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("[0, 200]", codes.toString());
    }

    @Test
    public void reverseGeocodeAnswersOnTheMainThreadWithThePosition() throws Exception {
        final List<ReverseGeoCodeResult> results = new ArrayList<ReverseGeoCodeResult>();
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                results.add(result);
            }
        });

        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(30.5, 114.3)));
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(SearchResult.ERRORNO.NO_ERROR, results.get(0).error);
        assertEquals(30.5, results.get(0).getLocation().latitude, 0);
        assertEquals(114.3, results.get(0).getLocation().longitude, 0);
    }

    @Test
    public void locationClientDeliversTheHostsPositions() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final List<BDLocation> received = new ArrayList<BDLocation>();
        LocationClient client = new LocationClient(context);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                received.add(location);
            }
        });
        shadowOf(manager).simulateLocation(fix(30.5, 114.3));

        client.requestLocation();
        client.start();
        shadowOf(manager).simulateLocation(fix(31.2, 121.4));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(received.size() >= 2);
        assertEquals(30.5, received.get(0).getLatitude(), 1e-9);
        assertEquals(121.4, received.get(received.size() - 1).getLongitude(), 1e-9);
        assertEquals(31.2, client.getLastKnownLocation().getLatitude(), 1e-9);
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
