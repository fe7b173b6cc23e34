/*
 * Response wrapper that extends BaseModel and carries a Data payload for a merchant. The payload
 * holds the merchant's identity and coordinates, its brand and ad image lists, and its discount
 * entries, hire entries and member block. Gson builds the whole tree in one fromJson call, and any
 * JSON error makes getFromJson return null.
 */
package com.selnerex.pages.merchant.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;

public class MerchantLinkedWiFiResp extends BaseModel implements KeepBase{
	public MerchantLinkedWiFiResp.Data data;

	
	public static MerchantLinkedWiFiResp getFromJson(String jString) {
		// A single syntax error anywhere in the nested payload discards the entire response and
		// gives null, not a partly filled object.
		MerchantLinkedWiFiResp model_BaseBean = null;
		if (jString != null) {
			Gson gson = new Gson();
			try {
				model_BaseBean = gson.fromJson(jString,
						MerchantLinkedWiFiResp.class);
			} catch (JsonSyntaxException e) {
			}
		}
		return model_BaseBean;
	}
	public static String toJsonString(MerchantLinkedWiFiResp model_BaseBean) {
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

	/**
	 * Lists whose keys are absent stay null rather than empty, so callers must check each list
	 * before iterating it.
	 */
	public static class Data implements KeepBase{
			public String merchantId;
			public String firm;
			public String page;
			public String lng;
			public String lati;
			/**
			 * The keys brand_json and ad_json each hold arrays of objects with pic and desc
			 * strings.
			 */
			public ArrayList<MerchantLinkedWiFiResp.Data.LinkedWifiBrand> brand_json;
			public ArrayList<MerchantLinkedWiFiResp.Data.Advertise> ad_json;
			public ArrayList<DiscountData> discount;
			public ArrayList<HireData> hire;
			public MemberData member;
	

		/**
		 * LinkedWifiBrand and Advertise have the same two fields but are separate types, so one
		 * cannot be assigned to the other.
		 */
		public static class LinkedWifiBrand implements KeepBase{
				public String pic;
				public String desc;
			}

		public static class Advertise implements KeepBase{
				public String pic;
				public String desc;
			}
	}
}
