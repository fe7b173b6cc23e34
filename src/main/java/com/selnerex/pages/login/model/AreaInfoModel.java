/*
 * Holds a list of area entries read from a JSON reply. Two static helpers turn JSON into this
 * model and back, and each call builds a new Gson with default settings.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * <p>
 * Description:区域数据模型
 */
public class AreaInfoModel extends BaseModel implements KeepBase {

    /**
     * Filled from the JSON key data, and left null when that key is missing.
     */
    public ArrayList<AreaData> data;

    /**
     * Returns null when json is null or not valid JSON, so callers must check the result.
     */
    public static AreaInfoModel getFromJson(String json) {
        AreaInfoModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, AreaInfoModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(AreaInfoModel model) {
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
