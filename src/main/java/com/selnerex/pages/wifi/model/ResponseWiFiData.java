/*
 * Models a response listing Wi-Fi items and converts it to and from JSON with Gson. Each item has
 * a firm, merchant id, category, SSID, BSSID, password and type string, plus a nested list of
 * Circules entries with logo and notes text. Both converters return null on null input, and
 * getFromJson also returns null on a JsonSyntaxException.
 */
package com.selnerex.pages.wifi.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class ResponseWiFiData extends BaseModel implements KeepBase{

    /**
     * Left null when the JSON has no data key.
     */
    public ArrayList<ResponseWiFiData.WiFiItemData> data;

    /**
     * 获取ResponseWiFiData对象
     *
     * @param jsonString json字符串
     * @return 获取ResponseWiFiData对象
     */
    public static ResponseWiFiData getFromJson(String jsonString) {
        // Stays null for null input or when parsing fails.
        ResponseWiFiData model = null;
        if (jsonString != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(jsonString, ResponseWiFiData.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(ResponseWiFiData model) {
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

	/**
	 * Gson fills these public fields by name from each array element.
	 */
	public static class WiFiItemData implements KeepBase {
	    public String firm;
	    public String merchantId;
	    public String category;
	    public String ssid;
	    public String bssid;
	    public String pwd;
	    public String type;
	    /**
	     * May be null for an item whose JSON lacks this key.
	     */
	    public ArrayList<ResponseWiFiData.WiFiItemData.Circules> circules;

		/**
		 * Holds only logo and notes text, both as strings.
		 */
		public static class Circules implements KeepBase {
		    public String logo;
		    public String notes;
		}
	}
}
