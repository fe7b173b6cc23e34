/*
 * Holds a list of province entries read from a JSON reply. Static helpers move between JSON text
 * and this model, each using a new default Gson.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * <p>
 * Description:省份数据模型
 */
public class ProvinceInfoModel extends BaseModel implements KeepBase {

    /**
     * Set from the JSON key data, and stays null when the reply has no such key.
     */
    public ArrayList<ProvinceData> data;

    /**
     * Returns null when json is null or malformed, so the caller must check before reading data.
     */
    public static ProvinceInfoModel getFromJson(String json) {
        ProvinceInfoModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, ProvinceInfoModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(ProvinceInfoModel model) {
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
