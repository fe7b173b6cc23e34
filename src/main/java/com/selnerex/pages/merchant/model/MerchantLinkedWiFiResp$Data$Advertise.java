package com.selnerex.pages.merchant.model;

import com.selnerex.util.KeepBase;

/**
 * One ad_json entry. Gson fills pic and desc by key name.
 */
public class MerchantLinkedWiFiResp$Data$Advertise implements KeepBase{
		public String pic;
		public String desc;
	}
