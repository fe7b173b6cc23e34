/*
 * Declares no fields of its own, so Gson reads and writes only the fields it inherits from
 * BaseModel. The two static helpers convert between that content and JSON.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 *
 * 反馈，意见处理
 */
public class RespFeedBackInfoModel extends BaseModel implements KeepBase {



    /**
     * Returns null for null or malformed JSON. Keys that match no inherited field are dropped.
     */
    public static RespFeedBackInfoModel getFromJson(String json) {
        RespFeedBackInfoModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespFeedBackInfoModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    /**
     * A null model gives null instead of the JSON text null.
     */
    public static String toJsonString(RespFeedBackInfoModel model) {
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
