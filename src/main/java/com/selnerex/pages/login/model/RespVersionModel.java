/*
 * Models a version-check reply. A single VersionData object sits under data, and hasNext and page
 * sit at the top level. It adds an ignoreUpdate flag with a getter and setter. Static helpers
 * convert the whole model to and from JSON with Gson.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * <p>
 * Description: 升级数据实体  获得当前版本升级数据
 * 第一层hasnext，page表示分页。
 * 第二层data内不是list是对象
 * ignoreupdate为增加忽略升级字段
 */

public class RespVersionModel extends BaseModel implements KeepBase {


    /**
     * One object, not a list. Null when the key is missing.
     */
    public VersionData data;
    public boolean hasNext;
    public int page;
    /**
     * Gson fills it from a JSON key spelled exactly ignoreUpdate, and it stays false when that key
     * is absent. Because toJsonString writes it with the rest of the model, a value set through
     * setIgnoreUpdate survives a round trip through getFromJson.
     */
    public boolean ignoreUpdate;

    public boolean isIgnoreUpdate() {
        return ignoreUpdate;
    }

    public void setIgnoreUpdate(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }


    /**
     * Returns null when json is null or malformed.
     */
    public static RespVersionModel getFromJson(String json) {
        RespVersionModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespVersionModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(RespVersionModel model) {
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
