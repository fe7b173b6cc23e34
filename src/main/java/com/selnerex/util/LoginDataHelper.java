/*
 * Keeps the app's login and device state in one place. getInstance builds one helper per
 * application context, and the constructor reads the stored user from SharedPreferences once. Most
 * getters parse JSON strings from the preferences on every call. The user, the version record and
 * the Wi-Fi list are also cached in fields, so screens share one object with the store. The
 * location listener writes each position to the preferences and to bdLocation, then announces it
 * on EventBus. logout and clearSession each drop a different part of this state.
 */
package com.selnerex.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.selnerex.R;
import com.selnerex.application.WifiApplication;
import com.selnerex.pages.login.event.LoginOutEvent;
import com.selnerex.pages.login.model.LocationData;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.pages.login.model.RespInformationModel;
import com.selnerex.pages.login.model.RespMemberInfoModel;
import com.selnerex.pages.login.model.RespVersionModel;
import com.selnerex.pages.merchant.model.MerchantNoWiFiResp;
import com.selnerex.pages.wifi.event.OnLocateEvent;
import com.selnerex.pages.wifi.model.LinkedWiFi;
import com.selnerex.pages.wifi.model.ResponseNearWiFi;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's local store (SharedPreferences "login_data"): the logged-in user, the last version
 * record, the saved Wi-Fi list, messages, memberships and the located position. The nearby
 * merchants and the Baidu location stay in memory.
 */
public class LoginDataHelper {

    /**
     * All keys below live in this one preferences file. logout removes only the user, information
     * and member keys, so the version, Wi-Fi list and location survive it.
     */
    private static final String PREFS = "login_data";
    private static final String KEY_USER = "userinfo";
    private static final String KEY_VERSION = "version";
    private static final String KEY_WIFI_LIST = "wifi_list";
    /**
     * Only saveLinkedWiFi writes this key; no method in this class reads it back.
     */
    private static final String KEY_LINKED_WIFI = "linked_wifi";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_INFORMATION = "information";
    private static final String KEY_MEMBER = "member_info";

    private static LoginDataHelper instance;

    private final Context context;
    /**
     * Replaced only by saveUserInfo or logout, and null after logout.
     */
    private LoginUserInfo userInfo;
    private MerchantNoWiFiResp noWiFiMerchants;
    private RespVersionModel version;
    /**
     * Null until saveWiFiList runs on this instance. Until then getSavedWiFiList parses a fresh
     * list on every call.
     */
    private ArrayList<ShowWiFiData> wifiList;
    private BDLocation bdLocation;
    /**
     * Created lazily by resumeLocation and set back to null by clearSession. The next
     * resumeLocation therefore registers a new listener and starts again.
     */
    private LocationClient locationClient;

    private LoginDataHelper(Context context) {
        this.context = context;
        // The user is read only here. Later writes go through saveUserInfo, which updates the
        // field and the store together so they stay in step.
        this.userInfo = LoginUserInfo.getFromJson(prefs().getString(KEY_USER, null));
    }

    /**
     * A new application context (a new run of the app) gets a new store.
     */
    public static synchronized LoginDataHelper getInstance() {
        // Comparing with the current application context means a helper from an earlier context is
        // never reused. The new helper rereads the user from preferences, but the cached version,
        // Wi-Fi list, merchants and bdLocation of the old helper are gone.
        if (instance == null || instance.context != WifiApplication.getContext()) {
            instance = new LoginDataHelper(WifiApplication.getContext());
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // Looked up on each call rather than held in a field; MODE_PRIVATE keeps the file to this
        // app.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        // apply writes to disk asynchronously. A read straight after still sees the new value
        // through SharedPreferences' in-memory copy.
        prefs().edit().putString(key, value).apply();
    }

    // ---- user ----

    /**
     * The stored user, or null when nobody is logged in. The object is shared: changes to it are
     * seen by later calls until the next saveUserInfo.
     */
    public LoginUserInfo getUserInfo() {
        return userInfo;
    }

    public void saveUserInfo(String json) {
        // The field is parsed from the same JSON string that is stored, so getUserInfo now and the
        // constructor on the next run see the same user.
        userInfo = LoginUserInfo.getFromJson(json);
        putString(KEY_USER, json);
    }

    public boolean isUserLoggedIn() {
        // A user object with an empty userid counts as logged out, for example one parsed from
        // stored JSON that lacks userid.
        return userInfo != null && !TextUtils.isEmpty(userInfo.userid);
    }

    /**
     * Forgets the user and the user's messages and memberships, and tells the screens.
     */
    public void logout() {
        userInfo = null;
        // One editor and one apply, so the three removals are committed together.
        prefs().edit().remove(KEY_USER).remove(KEY_INFORMATION).remove(KEY_MEMBER).apply();
        // Posted after the field and store are cleared, so a subscriber calling isUserLoggedIn
        // already gets false.
        EventBus.getDefault().post(new LoginOutEvent(0));
    }

    /**
     * Ends the app's run: drops what is kept in memory and stops locating. The user stays logged in.
     */
    public void clearSession(Context context) {
        // Only in-memory state is dropped; the preferences and the cached user stay.
        noWiFiMerchants = null;
        if (locationClient != null) {
            // The client is stopped before being nulled. resumeLocation then builds and starts a
            // fresh client instead of requesting on a stopped one.
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Closes a screen once its job (login, register, reset) is done.
     */
    public void closeActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Same as closeActivity: a null activity is ignored.
     */
    public void exitActivity(Activity activity) {
        closeActivity(activity);
    }

    /**
     * The text to show for a failed call: -1 (no answer) gives the no-network text, otherwise the
     * server's msg, or a general failure text when it sent none.
     */
    public String resolveResponseMessage(int code, String msg) {
        // Example: resolveResponseMessage(-1, "busy") still returns the no-network text, because
        // -1 is checked before msg is looked at.
        if (code == -1) {
            return context.getString(R.string.net_response_no_network);
        }
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        return context.getString(R.string.net_response_failed);
    }

    // ---- version, messages, memberships ----

    /**
     * One shared object: the update dialog's ignore choice is set on it.
     */
    public RespVersionModel getVersion() {
        if (version == null) {
            // Read from preferences only on the first call of this instance. After that the field
            // is returned, including any change made on it, even if the stored JSON differs.
            version = RespVersionModel.getFromJson(prefs().getString(KEY_VERSION, null));
        }
        return version;
    }

    public void saveVersion(RespVersionModel model) {
        version = model;
        // The field and the store are updated together, so getVersion returns this same object.
        putString(KEY_VERSION, RespVersionModel.toJsonString(model));
    }

    public RespInformationModel getInformation() {
        // Parsed afresh on every call, so each caller gets its own object, and changes made to it
        // are not saved.
        return RespInformationModel.getFromJson(prefs().getString(KEY_INFORMATION, null));
    }

    /**
     * Adds the model's messages after the stored ones: the messages screen keeps every answer.
     */
    public void saveInformation(RespInformationModel model) {
        // The stored messages are read first so the new ones are appended after them. Example: 10
        // stored plus 5 new are saved as 15. With nothing stored, the model is saved as given.
        RespInformationModel saved = getInformation();
        if (saved != null) {
            // saved.data grows in place, and model is then pointed at saved, so the merged object
            // is the one written.
            saved.data.addAll(model.data);
            model = saved;
        }
        putString(KEY_INFORMATION, RespInformationModel.toJsonString(model));
    }

    public void clearInformation() {
        prefs().edit().remove(KEY_INFORMATION).apply();
    }

    public RespMemberInfoModel getMemberInfo() {
        // Like getInformation, this returns a new object per call.
        return RespMemberInfoModel.getFromJson(prefs().getString(KEY_MEMBER, null));
    }

    public void saveMemberInfo(RespMemberInfoModel model) {
        putString(KEY_MEMBER, RespMemberInfoModel.toJsonString(model));
    }

    public void clearMemberInfo() {
        prefs().edit().remove(KEY_MEMBER).apply();
    }

    // ---- merchants ----

    public MerchantNoWiFiResp getNoWiFiMerchants() {
        // Held only in memory. It is lost when getInstance builds a new helper or when
        // clearSession runs.
        return noWiFiMerchants;
    }

    public void saveNoWiFiMerchants(MerchantNoWiFiResp merchants) {
        noWiFiMerchants = merchants;
    }

    public void clearNoWiFiMerchants() {
        noWiFiMerchants = null;
    }

    /**
     * The values of a page link such as "wifi://action=dial&telNo=123" ("action", "telNo",
     * "merchantId"), or null when the link has no "://".
     */
    public HashMap<String, String> parseWiFiUri(String url) {
        if (url == null || url.indexOf("://") == -1) {
            return null;
        }
        HashMap<String, String> values = new HashMap<String, String>();
        for (String pair : url.substring(url.indexOf("://") + 3).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs without "=" and pairs with an empty key such as "=x". A later
            // duplicate key overwrites the earlier one.
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                try {
                    // A value that fails to decode is kept as it came, since value is only
                    // reassigned on success.
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                }
                // Only values are decoded, not keys. Example: "telNo=%2B86" stores "+86" under
                // "telNo".
                values.put(pair.substring(0, eq), value);
            }
        }
        return values;
    }

    // ---- Wi-Fi ----

    /**
     * The networks saved with what the server told of them (category, password, merchant). The
     * saved entries themselves are handed back, so a password typed onto one since is kept.
     */
    public ArrayList<ShowWiFiData> getSavedWiFiList() {
        // Once saveWiFiList has run, the cached list itself is returned, so a caller that changes
        // it changes what later calls see.
        if (wifiList != null) {
            return wifiList;
        }
        String json = prefs().getString(KEY_WIFI_LIST, null);
        ArrayList<ShowWiFiData> list = null;
        if (json != null) {
            try {
                // The anonymous TypeToken subclass carries the element type, so Gson builds
                // ShowWiFiData entries instead of maps.
                list = new Gson().fromJson(json, new TypeToken<ArrayList<ShowWiFiData>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
            }
        }
        // A missing key, JSON that Gson rejects with JsonSyntaxException, or a null parse result
        // all give an empty list, so callers never get null here.
        return list == null ? new ArrayList<ShowWiFiData>() : list;
    }

    public void saveWiFiList(ArrayList<ShowWiFiData> list) {
        // The cache is a copy of the caller's list, so later changes to that list reach neither
        // the cache nor the stored JSON.
        wifiList = new ArrayList<ShowWiFiData>(list);
        // Serializes the caller's list, which holds the same entries as the copy at this moment.
        putString(KEY_WIFI_LIST, new Gson().toJson(list));
    }

    /**
     * Adds the network to the saved list, replacing a saved one with the same BSSID.
     */
    public void saveWiFi(ShowWiFiData wifi) {
        // When the cache is set, this is the cached list itself, changed in place before
        // saveWiFiList copies it.
        ArrayList<ShowWiFiData> list = getSavedWiFiList();
        for (int i = 0; i < list.size(); i++) {
            // BSSIDs are compared ignoring case, so "AA:BB" replaces "aa:bb". Only the first match
            // is removed. A network with a null BSSID never replaces anything and is always
            // appended.
            if (wifi.getBssid() != null && wifi.getBssid().equalsIgnoreCase(list.get(i).getBssid())) {
                list.remove(i);
                break;
            }
        }
        // The entry always goes to the end, so a replaced network moves to the last position.
        list.add(wifi);
        saveWiFiList(list);
    }

    /**
     * The saved network the phone is connected to, when it belongs to a merchant; otherwise null.
     */
    public ShowWiFiData getShowWiFi() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Missing connection info or an empty BSSID means no connection to match against.
        if (info == null || TextUtils.isEmpty(info.getBSSID())) {
            return null;
        }
        for (ShowWiFiData wifi : getSavedWiFiList()) {
            // The first saved entry with the connected BSSID and a non-empty merchant id is
            // returned. A BSSID match without a merchant id is passed over.
            if (info.getBSSID().equalsIgnoreCase(wifi.getBssid()) && !TextUtils.isEmpty(wifi.getMerchantId())) {
                return wifi;
            }
        }
        return null;
    }

    public LinkedWiFi toLinkedWiFi(ShowWiFiData wifi) {
        return new LinkedWiFi(wifi.getSsid(), wifi.getBssid(), wifi.getPwd(), wifi.getShowType(),
                wifi.getSignalPercent(), 0, wifi.getMerchantId());
    }

    public void saveLinkedWiFi(LinkedWiFi wifi) {
        putString(KEY_LINKED_WIFI, LinkedWiFi.toJsonString(wifi));
    }

    public boolean isValidNearWiFi(ResponseNearWiFi.NearWiFiItemData wifi) {
        // Both coordinates must parse as numbers whose absolute value is above 1e-6, as
        // isCoordinate checks.
        return wifi != null && isCoordinate(wifi.lati) && isCoordinate(wifi.lng);
    }

    // ---- location ----

    /**
     * The last located position (latitude, longitude), kept across runs; null before the first.
     */
    public LocationData getLocation() {
        // Parsed from preferences on each call, so it outlives new helper instances and app runs.
        return LocationData.getFromJson(prefs().getString(KEY_LOCATION, null));
    }

    /**
     * The last position of this run as the location service gave it; null before the first.
     */
    public BDLocation getBDLocation() {
        // Memory only: set by LocateListener, and lost when a new helper is built.
        return bdLocation;
    }

    public boolean isValidLocation(LocationData location) {
        return location != null && isCoordinate(location.latitude) && isCoordinate(location.longitude);
    }

    public boolean hasValidLocation() {
        return isValidLocation(getLocation());
    }

    /**
     * Starts locating when not started, and asks for the current position. Each position is stored
     * and posted as OnLocateEvent.
     */
    public void resumeLocation() {
        // The client is built and started once. Later calls only ask for a new position.
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            // The inner listener writes to this helper's fields, so the client stays tied to the
            // instance that created it.
            locationClient.registerLocationListener(new LocateListener());
            locationClient.start();
        }
        // Called on every resume, including the first, so a position is requested right after
        // start.
        locationClient.requestLocation();
    }

    /**
     * A number other than 0 (the location services give 0 or a tiny value for "no position").
     */
    private static boolean isCoordinate(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            // Example: "0.0000001" has an absolute value of 1e-7, below 1e-6, so it is rejected;
            // "39.9" passes.
            return Math.abs(Double.parseDouble(value)) > 1e-6;
        } catch (NumberFormatException e) {
            // Non-numeric text such as "abc" counts as no coordinate rather than throwing.
            return false;
        }
    }

    private class LocateListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // If either coordinate is within 1e-6 of zero, the position is dropped: nothing is
            // stored, cached or posted.
            if (location == null || Math.abs(location.getLatitude()) < 1e-6
                    || Math.abs(location.getLongitude()) < 1e-6) {
                return;
            }
            // The full BDLocation is kept for getBDLocation, while only its two coordinates go
            // into the stored LocationData.
            bdLocation = location;
            LocationData data = new LocationData();
            // String.valueOf keeps the double's full text, which isCoordinate parses back later.
            data.latitude = String.valueOf(location.getLatitude());
            data.longitude = String.valueOf(location.getLongitude());
            putString(KEY_LOCATION, LocationData.toJsonString(data));
            // Posted after storing, so a subscriber that calls getLocation already gets this
            // position.
            EventBus.getDefault().post(new OnLocateEvent(location));
        }
    }
}
