/*
 * Holds an integer type code together with the city model it concerns.
 */
package com.selnerex.pages.discount.event;

import com.selnerex.pages.login.model.CityInfoModel;

public class CityEvent {
	public int type;
	public CityInfoModel city;
	public CityEvent(int type,CityInfoModel city){
		this.type = type;
		this.city = city;
	}
}
