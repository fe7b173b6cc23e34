package com.selnerex.pages.merchant.model;

import com.selnerex.util.KeepBase;

import java.util.ArrayList;

public class MerchantNoWiFiResp$Data implements KeepBase{
		/**
		 * A missing hasNext key reads as false, and a missing list key leaves list null.
		 */
		public boolean hasNext;
		public ArrayList<MerchantNoWiFiData> list;
	}
