/*
 * Describes one merchant entry of a no-WiFi result. It holds identity, address, classify, distance
 * and a brand_json list of pic/desc pairs, and converts to and from JSON with Gson under the same
 * field names.
 */
package com.selnerex.pages.merchant.model;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * One entry of MerchantNoWiFiResp.Data.list. Coordinates and distance are kept as strings, exactly
 * as received.
 */
public class MerchantNoWiFiData implements KeepBase{
	public String id;
	public String firm;
	public String address;
	public String lati;
	public String lng;
	public String classify;
	public String distance;
	/**
	 * Stays null when the key is absent. It is an empty list only when the JSON has an empty
	 * array.
	 */
	public ArrayList<MerchantNoWiFiData.NoWiFiBrand> brand_json;
	public static MerchantNoWiFiData getFromJson(String jString) {
		// This parses a standalone entry. Entries inside a response are built by
		// MerchantNoWiFiResp's own parse, not by this method. Null or invalid input gives null.
		MerchantNoWiFiData model_BaseBean = null;
		if (jString != null) {
			Gson gson = new Gson();
			try {
				model_BaseBean = gson.fromJson(jString,
						MerchantNoWiFiData.class);
			} catch (JsonSyntaxException e) {
			}
		}
		return model_BaseBean;
	}
	public static String toJsonString(MerchantNoWiFiData model_BaseBean) {
		// A null bean gives null, and null fields are omitted from the output.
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
	 * Same shape as MerchantLinkedWiFiResp.Data.LinkedWifiBrand but a separate type.
	 */
	public static class NoWiFiBrand implements KeepBase{
			public String pic;
			public String desc;
		}
}
