/*
 * Bundles an integer type code with a discount response, the GetNewsType it belongs to, and a
 * message, each stored as given.
 */
package com.selnerex.pages.discount.event;

import com.selnerex.pages.discount.DiscountDataManager.GetNewsType;
import com.selnerex.pages.discount.model.RespDiscountModel;

public class DiscountEvent {
	public int type;
	public RespDiscountModel response;
	public GetNewsType newsType;
	public String message;
	public DiscountEvent(int type, RespDiscountModel response,GetNewsType newsType,String message){
		this.type = type;
		this.response = response;
		this.newsType = newsType;
		this.message = message;
	}
}
