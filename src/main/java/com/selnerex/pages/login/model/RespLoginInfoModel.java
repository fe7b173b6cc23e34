/*
 * Maps a login reply whose data object holds a userinfo object, which is parsed into
 * LoginUserInfo. Callers reach the profile through data.userinfo, and either step may be null.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 登录后用户信息
 */
public class RespLoginInfoModel extends BaseModel implements KeepBase {

   /**
    * Null when the reply has no data key.
    */
   public Data data;

    public static class Data implements KeepBase{


        /**
         * Null when data lacks a userinfo key.
         */
        public LoginUserInfo userinfo;
    }
    /**
     * Returns null when json is null or malformed.
     */
    public static RespLoginInfoModel getFromJson(String json) {
        RespLoginInfoModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespLoginInfoModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(RespLoginInfoModel model) {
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
