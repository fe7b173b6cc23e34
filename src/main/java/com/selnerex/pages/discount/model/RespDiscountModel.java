/*
 * Gson-mapped response holding one page of discounts, with app-set fields alongside.
 */
package com.selnerex.pages.discount.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of discounts of a category. page and lastUpdateTime are set by the app; the whole model
 * is written to the file cache.
 */
public class RespDiscountModel extends BaseModel implements KeepBase, Serializable {

    public int page;
    public long lastUpdateTime;
    public Data data;

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns null for null input or malformed JSON.
     */
    public static RespDiscountModel getFromJson(String json) {
        RespDiscountModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                // JSON fields that are missing keep Java defaults, so page stays 0 and data may be
                // null, and callers must check data and list.
                model = gson.fromJson(json, RespDiscountModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    /**
     * Mirrors the JSON's data object; list is null when the JSON has none.
     */
    public static class Data implements KeepBase, Serializable {
        public ArrayList<DiscountData> list;
    }
}
