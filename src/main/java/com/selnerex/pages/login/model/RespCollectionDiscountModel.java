/*
 * Models a paged reply of saved discounts. The nested data object holds a page number, a hasNext
 * flag and a list of UserCollectionDiscount items, each mapped by Gson from keys with the same
 * names. The static helpers read and write this shape and return null on null or malformed input.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * <p>
 * Description:收藏优惠
 */
public class RespCollectionDiscountModel extends BaseModel implements KeepBase {


    /**
     * Null when the JSON has no data object, so check it before reading list or page.
     */
    public Data data;

    public static class Data implements KeepBase {

        /**
         * A missing key leaves hasNext false and page 0.
         */
        public boolean hasNext;
        public int page;

        public ArrayList<UserCollectionDiscount> list;
    }

    /**
     * Gives null for null or malformed input. Otherwise it fills the nested list element by
     * element.
     */
    public static RespCollectionDiscountModel getFromJson(String json) {
        RespCollectionDiscountModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespCollectionDiscountModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(RespCollectionDiscountModel model) {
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
