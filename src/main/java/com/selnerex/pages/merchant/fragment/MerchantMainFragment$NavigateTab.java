package com.selnerex.pages.merchant.fragment;

/**
 * 商家的主tab
 */
public enum MerchantMainFragment$NavigateTab
{
	// 当前选择的未适配wifi的管理
	NAVIGATE_NO_WIFI,	
	// 当前选择的已适配wifi的管理
	NAVIGATE_LINKED_WIFI;
}
