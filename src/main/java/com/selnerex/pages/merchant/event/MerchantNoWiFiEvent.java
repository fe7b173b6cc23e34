/*
 * Bundles one page of the nearby-merchant response with its result code, request type and page
 * number. The constructor sets all four public fields.
 */
package com.selnerex.pages.merchant.event;

import com.selnerex.pages.merchant.model.MerchantNoWiFiResp;
import com.selnerex.util.EBConstant;

/**
 * One page of nearby merchants.
 */
public class MerchantNoWiFiEvent
{
	public int resultCode;
	public MerchantNoWiFiResp response;
	public EBConstant.REQUEST_TYPE requestType;
	public int page;

	public MerchantNoWiFiEvent(int resultCode, MerchantNoWiFiResp response, EBConstant.REQUEST_TYPE requestType, int page)
	{
		this.resultCode = resultCode;
		this.response = response;
		this.requestType = requestType;
		this.page = page;
	}
}
