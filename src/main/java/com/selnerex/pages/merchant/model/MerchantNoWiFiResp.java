/*
 * Response wrapper that extends BaseModel and carries a Data payload. The payload pairs a hasNext
 * flag with a list of MerchantNoWiFiData entries. All of it is parsed in one Gson call, and any
 * error makes getFromJson return null.
 */
package com.selnerex.pages.merchant.model;

import com.selnerex.util.BaseModel;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;

public class MerchantNoWiFiResp  extends BaseModel implements KeepBase{
	public MerchantNoWiFiResp.Data data;
	public static MerchantNoWiFiResp getFromJson(String jString) {
		// Returns null for null input or invalid JSON anywhere in the nested list.
		MerchantNoWiFiResp model_BaseBean = null;
		if (jString != null) {
			Gson gson = new Gson();
			try {
				model_BaseBean = gson.fromJson(jString,
						MerchantNoWiFiResp.class);
			} catch (JsonSyntaxException e) {
			}
		}
		return model_BaseBean;
	}
	public static String toJsonString(MerchantNoWiFiResp model_BaseBean) {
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

	public static class Data implements KeepBase{
			/**
			 * Stays false when the key is absent, and list stays null, so an empty reply looks the
			 * same as a reply with no further entries.
			 */
			public boolean hasNext;
			public ArrayList<MerchantNoWiFiData> list;
		}
}
