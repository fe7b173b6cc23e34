/*
 * Describes the member block of MerchantLinkedWiFiResp.Data. It has six String fields and the int
 * ismember, all mapped by Gson under the same names.
 */
package com.selnerex.pages.merchant.model;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class MemberData implements KeepBase{

	public String firm;
	public String discount;
	public String no;
	public String address;
	public String tel;
	public String detail;
	/**
	 * Being a primitive, this field stays 0 when the key is absent. A value such as "yes" cannot
	 * be read as an int, so the whole parse fails and getFromJson returns null.
	 */
	public int ismember;
	public static MemberData getFromJson(String jString) {
		// Returns null for null input or invalid JSON.
		MemberData model_BaseBean = null;
		if (jString != null) {
			Gson gson = new Gson();
			try {
				model_BaseBean = gson.fromJson(jString,
						MemberData.class);
			} catch (JsonSyntaxException e) {
			}
		}
		return model_BaseBean;
	}
	public static String toJsonString(MemberData model_BaseBean) {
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
