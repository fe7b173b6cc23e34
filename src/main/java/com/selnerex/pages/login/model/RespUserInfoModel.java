/*
 * Maps a user-info reply in which data.userinfo is parsed into LoginUserInfo. It has the same
 * shape as the login reply, but its nested Data is a separate type.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 获取用户信息
 */
public class RespUserInfoModel extends BaseModel implements KeepBase {

   /**
    * Null when the JSON has no data object.
    */
   public Data data;

    public static class Data implements KeepBase{


        /**
         * Null when data has no userinfo key.
         */
        public LoginUserInfo userinfo;
    }
    /**
     * Returns null on null or malformed input.
     */
    public static RespUserInfoModel getFromJson(String json) {
        RespUserInfoModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespUserInfoModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(RespUserInfoModel model) {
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
