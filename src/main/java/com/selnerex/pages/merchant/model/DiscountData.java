/*
 * Describes one discount entry as it appears in the discount list of MerchantLinkedWiFiResp.Data.
 * Each of the eight fields is a public String that also has a getter and setter reading the same
 * field, so both kinds of access stay in step. Gson maps the fields by name, so keys such as
 * origin_price and actual_price must keep their underscores.
 */
package com.selnerex.pages.merchant.model;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class DiscountData implements KeepBase {

	public String getCsphone() {
		return csphone;
	}
	public void setCsphone(String csphone) {
		this.csphone = csphone;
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
	public String getGets() {
		return gets;
	}
	public void setGets(String gets) {
		this.gets = gets;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String csphone;
	public String id;
	public String pictures;
	public String title;
	/**
	 * Prices are kept as text and never parsed here, so any arithmetic on them needs an explicit
	 * conversion by the caller.
	 */
	public String origin_price;
	public String actual_price;
	public String gets;
	public String url;
	public static DiscountData getFromJson(String jString) {
		// A null string gives null, and malformed JSON also gives null because the exception is
		// caught. A JSON key with no matching field is ignored, and a field with no key stays
		// null.
		DiscountData model_BaseBean = null;
		if (jString != null) {
			Gson gson = new Gson();
			try {
				model_BaseBean = gson.fromJson(jString,
						DiscountData.class);
			} catch (JsonSyntaxException e) {
			}
		}
		return model_BaseBean;
	}
	public static String toJsonString(DiscountData model_BaseBean) {
		// A null bean gives null. Otherwise the result is Gson's JSON of the public fields, and
		// null fields are omitted.
		String jString = null;
		if (model_BaseBean != null) {
			Gson gson = new Gson();
			try {
				jString = gson.toJson(model_BaseBean);
			} catch (JsonSyntaxException e) {
			}
		}

		return jString;
	}
}
