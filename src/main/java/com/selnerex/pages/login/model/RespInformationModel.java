/*
 * Models a paged list of news items. Here hasNext, page and the UserNews list sit at the top level
 * of the JSON, not inside a nested data object as in the other paged replies.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * <p>
 * Description:资讯
 */
public class RespInformationModel extends BaseModel implements KeepBase {


    /**
     * A missing key leaves hasNext false and page 0.
     */
    public boolean hasNext;
    public int page;
    /**
     * Here the JSON key data holds the array itself, so it must be a JSON array for parsing to
     * succeed.
     */
    public ArrayList<UserNews> data;

    /**
     * Returns null on null input or when data or any other key has the wrong JSON type.
     */
    public static RespInformationModel getFromJson(String json) {
        RespInformationModel model = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(json, RespInformationModel.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(RespInformationModel model) {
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
