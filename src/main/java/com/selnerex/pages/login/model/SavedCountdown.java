/*
 * Records a countdown value, the time it was stored and the tag of the view it belongs to, and
 * turns that record into JSON text and back with Gson.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * <p>
 * Description:倒计时数据
 */
public class SavedCountdown implements KeepBase {

    //数据
    public long count;
    //提交时时间
    public long currentSt;
    //提交的控件tag
    public String viewTag;

    /**
     * Returns null for null or malformed text. A missing count or currentSt reads as 0, and a
     * missing viewTag as null.
     */
    public static SavedCountdown getFromJson(String json) {
        SavedCountdown model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, SavedCountdown.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    /**
     * A null model yields null. Otherwise the two long fields are always written, and viewTag is
     * written only when it is not null.
     */
    public static String toJsonString(SavedCountdown model) {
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
