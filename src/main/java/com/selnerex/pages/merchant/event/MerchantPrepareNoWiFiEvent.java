/*
 * Has the same shape as MerchantNoWiFiEvent: result code, response, request type and page number.
 * Here the response field is named merchants.
 */
package com.selnerex.pages.merchant.event;

import com.selnerex.pages.merchant.model.MerchantNoWiFiResp;
import com.selnerex.util.EBConstant;

/**
 * The first page of nearby merchants, fetched ahead of showing the list.
 */
public class MerchantPrepareNoWiFiEvent
{
	public int resultCode;
	public MerchantNoWiFiResp merchants;
	public EBConstant.REQUEST_TYPE requestType;
	public int page;

	public MerchantPrepareNoWiFiEvent(int resultCode, MerchantNoWiFiResp merchants, EBConstant.REQUEST_TYPE requestType, int page)
	{
		this.resultCode = resultCode;
		this.merchants = merchants;
		this.requestType = requestType;
		this.page = page;
	}
}
