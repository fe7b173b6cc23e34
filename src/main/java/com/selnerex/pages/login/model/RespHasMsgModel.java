/*
 * Adds no fields to what it inherits from BaseModel. Gson therefore maps only those inherited
 * fields when the static helpers parse or write JSON.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 *
 * 获取是否具有新消息
 */
public class RespHasMsgModel extends BaseModel implements KeepBase {



    /**
     * Null or malformed input gives null, and unknown keys are ignored.
     */
    public static RespHasMsgModel getFromJson(String json) {
        RespHasMsgModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespHasMsgModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    /**
     * Returns null for a null model. Otherwise it writes the inherited fields.
     */
    public static String toJsonString(RespHasMsgModel model) {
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
