/*
 * Models a paged reply of saved merchants. A nested data object carries a hasNext flag and a list
 * of UserCollectionMerchant items, read and written with Gson by the two static helpers.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * <p>
 * Description:收藏商家
 */
public class RespCollectionMerchantModel extends BaseModel implements KeepBase {


    /**
     * Stays null if the JSON lacks a data object.
     */
    public Data data;

    /**
     * Unlike the discount reply, this Data has no page field, so a page key inside data is dropped
     * when parsing.
     */
    public static class Data implements KeepBase {

        public boolean hasNext;

        public ArrayList<UserCollectionMerchant> list;
    }

    /**
     * Returns null when json is null or malformed. A missing list key leaves list null, not empty.
     */
    public static RespCollectionMerchantModel getFromJson(String json) {
        RespCollectionMerchantModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespCollectionMerchantModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(RespCollectionMerchantModel model) {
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
