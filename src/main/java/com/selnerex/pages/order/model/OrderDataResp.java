/*
 * Parses an order-menu response from JSON with Gson into a data object that holds category and
 * menu lists.
 */
package com.selnerex.pages.order.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class OrderDataResp extends BaseModel implements KeepBase {
    public Data data;

    /**
     * Returns null for null input or malformed JSON, because JsonSyntaxException is swallowed, so
     * callers must null-check the result.
     */
    public static OrderDataResp getFromJson(String json) {
        OrderDataResp model = null;
        if (json != null) {
            try {
                model = new Gson().fromJson(json, OrderDataResp.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static class Data implements KeepBase {
        public ArrayList<OrderClassifyItem> category;
        public ArrayList<OrderMenuItem> menu;
    }
}
