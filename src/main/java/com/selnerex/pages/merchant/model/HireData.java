/*
 * Describes one hire entry from the hire list of MerchantLinkedWiFiResp.Data. It has six String
 * fields that Gson fills by their exact names, salaryd and salaryu included.
 */
package com.selnerex.pages.merchant.model;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class HireData  implements KeepBase{

	public String id;
	public String title;
	public String tel;
	public String salaryd;
	public String salaryu;
	public String url;
	  
	public static HireData getFromJson(String jString) {
		// Returns null for null input or for JSON Gson rejects. Keys that are absent leave their
		// fields null.
		HireData model_BaseBean = null;
		if (jString != null) {
			Gson gson = new Gson();
			try {
				model_BaseBean = gson.fromJson(jString,
						HireData.class);
			} catch (JsonSyntaxException e) {
			}
		}
		return model_BaseBean;
	}
	public static String toJsonString(HireData model_BaseBean) {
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
