/*
 * Carries one record with location, merchant contact, pricing and rule text, all held as strings.
 * Every field is public and also has a getter and setter, so reads and writes through either path
 * reach the same field. The twenty-argument constructor is the only one declared, so every
 * instance is created with all fields supplied by position.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.KeepBase;


public class UserPerfer implements KeepBase{
    public String userId;
    /**
     * Coordinates are kept as strings, so any numeric use has to parse them and handle empty or
     * malformed text at the caller.
     */
    public String lati;
    public String lng;
    public String firm;
    public String csphone;
    public String url;
    public String discountId;
    public String title;
    public String describe;
    /**
     * uneffect_time is a plain string; no date parsing or format check happens in this class.
     */
    public String uneffect_time;
    public String pictures;
    public String type;
    /**
     * Prices are strings too, so comparing or summing them needs parsing first; as plain strings
     * "10" sorts before "9".
     */
    public String origin_price;
    public String actual_price;
    public String other_info;
    public String booking;
    public String rule;
    public String supply;
    public String gets;
    public String code;

    /**
     * Arguments are assigned strictly by position and all are Strings, so swapping two of them,
     * for example origin_price and actual_price, still compiles and stores each value in the other
     * field. Null arguments are stored as given.
     */
    public UserPerfer(String userId, String lati, String lng, String firm, String csphone, String url, String discountId,
                      String title, String describe, String uneffect_time, String pictures, String type,String origin_price,
                      String actual_price, String other_info, String booking, String rule, String supply, String gets, String code) {
        this.userId = userId;
        this.lati = lati;
        this.lng = lng;
        this.firm = firm;
        this.csphone = csphone;
        this.url = url;
        this.discountId = discountId;
        this.title = title;
        this.describe = describe;
        this.uneffect_time = uneffect_time;
        this.pictures = pictures;
        this.type = type;
        this.origin_price = origin_price;
        this.actual_price = actual_price;
        this.other_info = other_info;
        this.booking = booking;
        this.rule = rule;
        this.supply = supply;
        this.gets = gets;
        this.code = code;
    }

    /**
     * Each getter and setter below only reads or assigns its field, with no validation or copying,
     * so null or an empty string is accepted as is.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getUneffect_time() {
        return uneffect_time;
    }

    public void setUneffect_time(String uneffect_time) {
        this.uneffect_time = uneffect_time;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getOther_info() {
        return other_info;
    }

    public void setOther_info(String other_info) {
        this.other_info = other_info;
    }

    public String getBooking() {
        return booking;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getSupply() {
        return supply;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public String getGets() {
        return gets;
    }

    public void setGets(String gets) {
        this.gets = gets;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
}
