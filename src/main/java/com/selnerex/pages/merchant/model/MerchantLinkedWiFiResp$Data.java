package com.selnerex.pages.merchant.model;

import com.selnerex.util.KeepBase;

import java.util.ArrayList;

/**
 * Every field, including the lists and member, stays null when its key is absent.
 */
public class MerchantLinkedWiFiResp$Data implements KeepBase{
		public String merchantId;
		public String firm;
		public String page;
		public String lng;
		public String lati;
		public ArrayList<MerchantLinkedWiFiResp$Data$LinkedWifiBrand> brand_json;
		public ArrayList<MerchantLinkedWiFiResp$Data$Advertise> ad_json;
		public ArrayList<DiscountData> discount;
		public ArrayList<HireData> hire;
		public MemberData member;
	}
