/*
 * Holds the code and msg fields of a response and converts it to and from JSON with Gson.
 */
package com.selnerex.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class BaseModel {
    
	public int code;
	public String msg;
	
    public static BaseModel getFromJson(String json) {
        BaseModel bean = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                bean = gson.fromJson(json, BaseModel.class);
            } catch (JsonSyntaxException e) {} 
        }        
        return bean;
    }
    
    public static String toJsonString(BaseModel bean) {
        String json = null;
        if (bean != null) {
            Gson gson = new Gson();
            try {
                json = gson.toJson(bean);
            } catch (JsonSyntaxException e) {} 
        }        
        return json;
    }
 
}
