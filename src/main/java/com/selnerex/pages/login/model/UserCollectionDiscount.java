/*
 * Describes one saved discount offer with text fields for title, prices, validity times, pictures,
 * rules, location and contact. Two flags, showDelete and isSelect, are also filled by JSON keys of
 * the same name. Every value, prices and coordinates included, is kept as a string, so callers
 * must parse them. Getters and setters cover all twenty string fields but not the two flags, which
 * are read and written directly.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;

/**
 * <p>
 * Description:收藏优惠
 */
public class UserCollectionDiscount extends BaseModel implements KeepBase {


    /**
     * The constructor does not set this flag, so it stays false unless it is set directly or by a
     * showDelete key in the JSON.
     */
    public boolean showDelete;
    /**
     * Like showDelete, the constructor leaves this false. Only direct assignment or a matching
     * JSON key changes it.
     */
    public boolean isSelect;
    public String userId;
    public String discountId;
    public String title;
    public String describe;
    /**
     * Kept as text, so a price such as 19.90 stays exactly as received and must be parsed before
     * any arithmetic.
     */
    public String origin_price;
    /**
     * This field and uneffect_time bound the validity period as strings. Nothing in this class
     * parses or compares them.
     */
    public String effect_time;
    public String uneffect_time;
    public String pictures;
    public String type;
    public String actual_price;
    public String other_info;
    public String booking;
    public String rule;
    public String supply;
    public String gets;
    /**
     * The coordinates are strings, and they are the second and third constructor arguments rather
     * than following the field order.
     */
    public String lati;
    public String lng;
    public String firm;
    public String csphone;
    public String url;

    /**
     * These accessors read and write the public fields with no checks or conversion, so direct
     * field access gives the same results.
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

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getEffect_time() {
        return effect_time;
    }

    public void setEffect_time(String effect_time) {
        this.effect_time = effect_time;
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

    /**
     * Sets all twenty string fields, but its argument order differs from the field order. It
     * starts with title, lati, lng and firm, then userId and discountId, and origin_price comes
     * after type. Since every argument is a String, passing two of them in swapped positions still
     * compiles. As the only constructor, it means the class has no no-argument constructor, so
     * Gson builds list items from JSON without running this constructor.
     */
    public UserCollectionDiscount(String title, String lati, String lng, String firm, String userId, String discountId, String describe, String effect_time, String uneffect_time, String pictures, String type, String origin_price, String actual_price, String other_info, String booking, String rule, String supply, String gets, String csphone, String url) {
        this.title = title;
        this.lati = lati;
        this.lng = lng;
        this.firm = firm;
        this.userId = userId;
        this.discountId = discountId;
        this.describe = describe;
        this.effect_time = effect_time;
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
        this.csphone = csphone;
        this.url = url;
    }
}
