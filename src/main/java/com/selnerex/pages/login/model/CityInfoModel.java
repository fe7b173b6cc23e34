/*
 * Holds a list of city entries read from a JSON reply. Static helpers convert it to and from JSON
 * with a fresh default Gson on each call.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * <p>
 * Description:城市数据模型
 */
public class CityInfoModel extends BaseModel implements KeepBase {

    public ArrayList<CityData> data;

    /**
     * Returns null for null input or on a JsonSyntaxException. JSON keys that match no field are
     * ignored.
     */
    public static CityInfoModel getFromJson(String json) {
        CityInfoModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, CityInfoModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    /**
     * Returns null for a null model. Default Gson leaves fields that are null out of the text.
     */
    public static String toJsonString(CityInfoModel model) {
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
