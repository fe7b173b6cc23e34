/*
 * Holds the picture, title and actual price for a share action and builds a one-line description
 * from the price and title. It also converts to and from JSON with Gson under the same field
 * names.
 */
package com.selnerex.pages.merchant.model;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ShareData implements KeepBase{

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
	public String getActual_price() {
		return actual_price;
	}
	public void setActual_price(String actual_price) {
		this.actual_price = actual_price;
	}
	public String pictures;
	public String title;
	public String actual_price;
	
	/**
	 * Gson can parse this class even without a no-argument constructor. In that case this
	 * constructor is not run, so any key missing from the JSON leaves its field null.
	 */
	public ShareData(String pictures, String title, String actual_price) {
		super();
		this.pictures = pictures;
		this.title = title;
		this.actual_price = actual_price;
	}
	
	public String getDesc()
	{
		// Joins a fixed prefix, the price, a fixed unit and comma, then the title. For example,
		// price 9.9 and title Coffee give 仅售9.9元,Coffee. A null price or title appears as the text
		// null.
		return "仅售"+actual_price+"元,"+title;
	}
	public static ShareData getFromJson(String jString) {
		// Returns null for null input or invalid JSON.
		ShareData model_BaseBean = null;
		if (jString != null) {
			Gson gson = new Gson();
			try {
				model_BaseBean = gson.fromJson(jString,
						ShareData.class);
			} catch (JsonSyntaxException e) {
			}
		}
		return model_BaseBean;
	}
	public static String toJsonString(ShareData model_BaseBean) {
		// Returns null for a null bean. Otherwise it returns the JSON of the three fields; getDesc
		// is a method, so it is not written.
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
