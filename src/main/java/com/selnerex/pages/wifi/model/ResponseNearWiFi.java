/*
 * Models a response whose data list holds nearby merchant Wi-Fi entries, and converts it to and
 * from JSON with Gson. Both converters return null instead of throwing when given null input, and
 * getFromJson also returns null on a JsonSyntaxException.
 */
package com.selnerex.pages.wifi.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class ResponseNearWiFi extends BaseModel implements KeepBase{
    /**
     * Left null after parsing if the JSON has no data key, so check it before iterating.
     */
    public ArrayList<ResponseNearWiFi.NearWiFiItemData> data;

    /**
     * 获取ResponseNearWiFi对象
     *
     * @param jsonString json字符串
     * @return 获取ResponseNearWiFi对象
     */
    public static ResponseNearWiFi getFromJson(String jsonString) {
        // Stays null for null input or a JsonSyntaxException.
        ResponseNearWiFi model = null;
        if (jsonString != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(jsonString, ResponseNearWiFi.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(ResponseNearWiFi model) {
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
	 * One nearby entry: its coordinates and distance stay strings, so any numeric use needs
	 * parsing by the caller.
	 */
	public static class NearWiFiItemData implements KeepBase {
	    public String firm;
	    public String merchantId;
	    public String address;
	    public String lng;
	    public String lati;
	    public String distance;
	}
}
