/*
 * Holds the image paths and their descriptions as two lists for the detail view pager, and
 * converts itself to and from JSON with Gson.
 */
package com.selnerex.pages.merchant.model;

import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class DetailViewPagerData  implements KeepBase{
	/**
	 * Gson uses field names as keys, so the JSON key is imageViewList even though the constructor
	 * calls this argument imagePathList.
	 */
	public ArrayList<String> imageViewList;
	
	public ArrayList<String> imageDescriptions;
	
	
	public DetailViewPagerData(ArrayList<String> imagePathList,ArrayList<String> imageDescriptions ) {
		super();
		this.imageViewList = imagePathList;
		this.imageDescriptions = imageDescriptions;
		
	}

	public static DetailViewPagerData getFromJson(String jString) {
		// Returns null when the input is null or is not valid JSON for this shape. The exception
		// is swallowed, so callers must check for null.
		DetailViewPagerData model_BaseBean = null;
		if (jString != null) {
			Gson gson = new Gson();
			try {
				model_BaseBean = gson.fromJson(jString,
						DetailViewPagerData.class);
			} catch (JsonSyntaxException e) {
			}
		}
		return model_BaseBean;
	}
	public static String toJsonString(DetailViewPagerData model_BaseBean) {
		// Returns null for a null bean. Otherwise it returns the JSON of both public fields, and
		// Gson leaves out any list that is null.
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
