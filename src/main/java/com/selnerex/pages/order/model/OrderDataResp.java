package com.selnerex.pages.order.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;

import java.util.ArrayList;

public class OrderDataResp extends BaseModel implements KeepBase {
    public Data data;

    /**
     * Payload holding the category list and the menu item list.
     */
    public static class Data implements KeepBase {
        public ArrayList<OrderClassifyItem> category;
        public ArrayList<OrderMenuItem> menu;
    }
}
