/*
 * Models a paged reply of UserPerfer entries. The nested data object holds hasNext, page and list,
 * all mapped by Gson from keys with the same names. Its Data type is separate from the one in the
 * other UserPerfer replies even though the fields match.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * <p>
 * Description:用户查询探店-未使用
 */
public class RespPerferUnusedInfoModel extends BaseModel implements KeepBase {


    /**
     * Null if the JSON lacks a data object.
     */
    public Data data;

    public static class Data implements KeepBase {

        /**
         * A missing key leaves hasNext false and page 0.
         */
        public boolean hasNext;
        public int page;

        public ArrayList<UserPerfer> list;

    }

    /**
     * Returns null when json is null or malformed.
     */
    public static RespPerferUnusedInfoModel getFromJson(String json) {
        RespPerferUnusedInfoModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespPerferUnusedInfoModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(RespPerferUnusedInfoModel model) {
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
