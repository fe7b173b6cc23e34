package com.selnerex.pages.login.model;

import com.selnerex.pages.merchant.model.MemberData;

/**
 * A membership card of the user: the merchant's card data, its category and merchant.
 */
public class UserMember extends MemberData {

    public String classify;
    public String merchantId;

    public UserMember(String firm, String tel, String address, String no, String discount,
            String detail, String classify) {
        this.firm = firm;
        this.tel = tel;
        this.address = address;
        this.no = no;
        this.discount = discount;
        this.detail = detail;
        this.classify = classify;
    }
}
