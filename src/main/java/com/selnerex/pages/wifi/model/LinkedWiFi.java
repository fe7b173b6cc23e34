/*
 * Holds one Wi-Fi network's name, BSSID, password, display type, signal strength, speed and
 * merchant id, and converts it to and from JSON with Gson. getFromJson returns null for null input
 * or malformed JSON, and toJsonString returns null for a null model, so callers must check both
 * results.
 */
package com.selnerex.pages.wifi.model;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class LinkedWiFi implements KeepBase {
    public String ssid;//wifi名称
    public String bssid;
    public String pwd;
    public int showType;
    public int signalPercent = 0;//信号强度
    public long speed = 0;
    public String merchantId;

    public LinkedWiFi(String ssid, String bssid, String pwd, int showType, int signalPercent, long speed, String merchantId) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.pwd = pwd;
        this.showType = showType;
        this.signalPercent = signalPercent;
        this.speed = speed;
        this.merchantId = merchantId;
    }

    /**
     * 获取LinkedWiFi对象
     *
     * @param jsonString json字符串
     * @return 获取LinkedWiFi对象
     */
    public static LinkedWiFi getFromJson(String jsonString) {
        // Stays null when the input is null or when parsing throws JsonSyntaxException.
        LinkedWiFi model = null;
        if (jsonString != null) {
            Gson gson = new Gson();
            try {
                // Gson matches JSON keys to field names; a key missing from the JSON leaves its
                // field null or zero.
                model = gson.fromJson(jsonString, LinkedWiFi.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(LinkedWiFi model) {
        // Stays null when the model is null, so a null model never yields the text "null".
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
