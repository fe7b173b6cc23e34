package com.selnerex.pages.discount.event;

import com.selnerex.pages.login.model.ProvinceInfoModel;

public class ProvinceEvent {
	public int type;
	public ProvinceInfoModel province;
	/**
	 * The argument named city is the province this event carries.
	 */
	public ProvinceEvent(int type,ProvinceInfoModel city){
		this.type = type;
		this.province = city;
	}
}
