/*
 * Holds a list of UserMember items read from the JSON key data. Static helpers convert the model
 * to and from JSON with a new default Gson per call.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * <p>
 * Description:会员卡列表
 */
public class RespMemberInfoModel extends BaseModel implements KeepBase {

/**
 * The JSON data value must be an array. It stays null when the key is missing.
 */
public ArrayList<UserMember> data;

    /**
     * Returns null for null input, or when the text is malformed or data has the wrong type.
     */
    public static RespMemberInfoModel getFromJson(String json) {
        RespMemberInfoModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespMemberInfoModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(RespMemberInfoModel model) {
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
