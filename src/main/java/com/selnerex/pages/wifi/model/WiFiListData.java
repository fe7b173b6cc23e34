/*
 * Wraps a list of ShowWiFiData so a whole list can be stored or passed as one JSON string with
 * Gson. getFromJson returns null for null input or malformed JSON, and toJsonString returns null
 * for a null model.
 */
package com.selnerex.pages.wifi.model;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class WiFiListData implements KeepBase {
    public ArrayList<ShowWiFiData> data;

    /**
     * Keeps the given list reference, so later changes to that list show through data.
     */
    public WiFiListData(ArrayList<ShowWiFiData> data) {
        this.data = data;
    }

    /**
     * 获取WiFiListData对象
     *
     * @param jsonString json字符串
     * @return 获取WiFiListData对象
     */
    public static WiFiListData getFromJson(String jsonString) {
        // Stays null on null input or a JsonSyntaxException; each element is built with
        // ShowWiFiData's no-arg constructor.
        WiFiListData model = null;
        if (jsonString != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(jsonString, WiFiListData.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(WiFiListData model) {
        // Stays null when the model is null.
        String jsonString = null;
        if (model != null) {
            Gson gson = new Gson();
            try {
                jsonString = gson.toJson(model);
            } catch (JsonSyntaxException e) {
            }
        }
        return jsonString;
    }
}
