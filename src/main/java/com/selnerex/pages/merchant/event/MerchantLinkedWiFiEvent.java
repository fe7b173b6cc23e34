/*
 * Carries a linked-WiFi merchant reply, its result code and the merchant id it belongs to; the
 * fragment ignores replies whose id differs from its current merchant.
 */
package com.selnerex.pages.merchant.event;

import com.selnerex.pages.merchant.model.MerchantLinkedWiFiResp;

/**
 * 商家已适配的wifi请求之后的事件类
 */
public class MerchantLinkedWiFiEvent
{
	public int resultCode;
	public MerchantLinkedWiFiResp response;
	public String merchantId;
	
	public MerchantLinkedWiFiEvent(int resultCode, MerchantLinkedWiFiResp response, String merchantId)
	{
		this.resultCode = resultCode;
		this.response = response;
		this.merchantId = merchantId;
	}
}
