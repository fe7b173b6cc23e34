/*
 * Carries a user's profile as seventeen string fields, each filled from the JSON key of the same
 * name, and converts it to and from JSON with Gson. RespLoginInfoModel and RespUserInfoModel nest
 * it under data.userinfo, so the same key mapping applies inside those replies.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 登录后用户信息
 */
public class LoginUserInfo implements KeepBase {

    public String username;
    public String gender;
    public String birth;
    public String nickname;
    public String userid;
    public String province;
    public String ctime;
    public String city;
    public String area;
    public String addr;
    public String telno;
    public String pwd;
    public String qq;
    public String openid;
    public String avatar;
    public String link;
    public String platform;

    /**
     * Returns null if json is null or not valid JSON. A key missing from the JSON leaves its field
     * null.
     */
    public static LoginUserInfo getFromJson(String json) {
        LoginUserInfo model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, LoginUserInfo.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    /**
     * A null model gives null, and fields that are null are left out of the JSON.
     */
    public static String toJsonString(LoginUserInfo model) {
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
