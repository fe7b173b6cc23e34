/*
 * Stores a latitude, a longitude and a city as plain strings, and converts them to and from JSON
 * with Gson. Nothing here parses or checks the coordinate text.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * <p>
 * Description:当前定位的经纬度和城市数据
 */
public class LocationData implements KeepBase {

    //纬度
    public String latitude;
    //经度
    public String longitude;
    //当前定位城市
    public String city;

    /**
     * Null or malformed input gives null. Keys must match the field names exactly, because a plain
     * Gson uses no naming policy.
     */
    public static LocationData getFromJson(String json) {
        LocationData model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, LocationData.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    /**
     * A null model gives a null reference, not the JSON text null.
     */
    public static String toJsonString(LocationData model) {
        String json = null;
        if (model != null) {
            Gson gson = new Gson();
            try {
                json = gson.toJson(model);
            } catch (JsonSyntaxException e) {
            }
        }
        return json;
    }
}
