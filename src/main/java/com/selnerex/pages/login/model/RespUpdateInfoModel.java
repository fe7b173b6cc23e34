/*
 * Adds no fields of its own, so JSON conversion covers only the fields inherited from BaseModel.
 * The two static helpers do that conversion with Gson.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 *
 * 更新用户信息，修改密码
 */
public class RespUpdateInfoModel extends BaseModel implements KeepBase {



    /**
     * Returns null when json is null or malformed. Keys with no matching inherited field are
     * ignored.
     */
    public static RespUpdateInfoModel getFromJson(String json) {
        RespUpdateInfoModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespUpdateInfoModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    /**
     * A null model gives null, not the JSON text null.
     */
    public static String toJsonString(RespUpdateInfoModel model) {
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
