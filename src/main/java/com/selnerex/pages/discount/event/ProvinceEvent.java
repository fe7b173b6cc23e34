/*
 * Holds an integer type code together with the province model it refers to.
 */
package com.selnerex.pages.discount.event;

import com.selnerex.pages.login.model.ProvinceInfoModel;

public class ProvinceEvent {
	public int type;
	public ProvinceInfoModel province;
	public ProvinceEvent(int type,ProvinceInfoModel province){
		this.type = type;
		this.province = province;
	}
}
