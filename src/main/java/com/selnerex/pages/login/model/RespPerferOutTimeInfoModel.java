/*
 * Models a paged reply of UserPerfer entries. The nested data object carries hasNext, page and
 * list. Its Data has the same fields as the Data of the other UserPerfer replies but is a separate
 * nested type, so values of one cannot be assigned to another. The static helpers convert with
 * Gson.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * <p>
 * Description:探店已过期
 */
public class RespPerferOutTimeInfoModel extends BaseModel implements KeepBase {


    /**
     * Null when the JSON has no data object.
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
     * Returns null for null or malformed input, so check the result before reading data.
     */
    public static RespPerferOutTimeInfoModel getFromJson(String json) {
        RespPerferOutTimeInfoModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespPerferOutTimeInfoModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(RespPerferOutTimeInfoModel model) {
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
