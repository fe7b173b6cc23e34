/*
 * Models a paged reply of UserPerfer entries, with hasNext, page and list inside a nested data
 * object. Two static helpers parse and write it with Gson. Its Data class is distinct from the
 * same-shaped classes in the other UserPerfer replies.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * <p>
 * Description:探店-已使用
 */
public class RespPerferUsedInfoModel extends BaseModel implements KeepBase {


    /**
     * Stays null when the JSON has no data key.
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
     * Returns null for null or malformed input.
     */
    public static RespPerferUsedInfoModel getFromJson(String json) {
        RespPerferUsedInfoModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespPerferUsedInfoModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(RespPerferUsedInfoModel model) {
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
