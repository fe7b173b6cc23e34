/*
 * Serializable record of one discount, held as string fields: picture, title, prices, merchant,
 * firm, coordinates, link, distance and phone. The fields are public and are also exposed through
 * getters and setters. getFromJson and toJsonString convert a whole record to and from JSON with
 * Gson, which matches each JSON key to the field of the same name.
 */
package com.selnerex.pages.discount.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

public class DiscountData implements Serializable {

    public String id;
    public String pictures;
    public String title;
    /**
     * Prices, coordinates and distance are kept as text, and callers parse them when needed, as
     * the list item does for distance.
     */
    public String origin_price;
    public String actual_price;
    public String merchant_id;
    public String firm;
    public String lati;
    public String lng;
    public String url;
    public String distance;
    public String csphone;

    public String getCsphone() {
        return csphone;
    }

    public void setCsphone(String csphone) {
        this.csphone = csphone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLati() {
        return lati;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getFirm() {
        return firm;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getActual_price() {
        return actual_price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returns null for null input or for text that Gson rejects as malformed JSON. A new Gson is
     * made on each call.
     */
    public static DiscountData getFromJson(String str) {
        if (str == null) {
            return null;
        }
        Gson gson = new Gson();
        DiscountData d = null;
        try {
            // JSON keys with no matching field are ignored, and fields missing from the JSON stay
            // null.
            d = gson.fromJson(str, DiscountData.class);
        } catch (JsonSyntaxException e) {

        }
        return d;
    }

    /**
     * Returns null for null data; otherwise returns Gson's JSON for the fields, which by default
     * leaves out fields that are null.
     */
    public static String toJsonString(DiscountData data) {
        if (data == null) {
            return null;
        }

        Gson gson = new Gson();
        String str = null;
        try {
            str = gson.toJson(data);
        } catch (JsonSyntaxException e) {

        }
        return str;
    }
}
