/*
 * Holds one menu product as sent by the server, with product fields kept as strings. Two extra
 * fields place the item in a sectioned list: classifyName is its section title and innerPositon
 * its index within that section, both exposed through the MenuItemBean getters.
 */
package com.selnerex.pages.order.model;

import com.selnerex.util.KeepBase;

public class OrderMenuItem implements KeepBase, MenuItemBean {
    public String id;
    public String merchantId;
    public String categoryId;
    public String name;
    public String productNo;
    public String pic;
    public String unit;
    /**
     * Price arrives as text, so any arithmetic on it needs parsing first.
     */
    public String price;
    public String ord;
    public String hot;
    public String isBrand;
    public String isHot;
    public String isSpecial;
    public String bought;
    public String status;
    public String ctime;
    public String utime;
    public String classifyName;
    public int innerPositon;

    /**
     * Copies each argument into the field of the same name without checks, so null strings pass
     * through and getSectionTitle or getName can return null.
     */
    public OrderMenuItem(String id, String merchantId, String categoryId, String name, String productNo, String pic, String unit, String price, String ord,
                         String hot, String isBrand, String isHot, String isSpecial, String bought, String status, String ctime, String utime, String classifyName, int innerPositon) {

        this.id = id;
        this.merchantId = merchantId;
        this.categoryId = categoryId;
        this.name = name;
        this.productNo = productNo;
        this.pic = pic;
        this.unit = unit;
        this.price = price;
        this.ord = ord;
        this.hot = hot;
        this.isBrand = isBrand;
        this.isHot = isHot;
        this.isSpecial = isSpecial;
        this.bought = bought;
        this.status = status;
        this.ctime = ctime;
        this.utime = utime;
        this.classifyName = classifyName;
        this.innerPositon = innerPositon;
    }

    @Override
    public int getSectionIndex() {
        return innerPositon;
    }

    @Override
    public String getSectionTitle() {
        return classifyName;
    }

    @Override
    public String getName() {
        return name;
    }
}
