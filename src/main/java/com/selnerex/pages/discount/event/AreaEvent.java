/*
 * Carries an integer type code together with the area model it refers to.
 */
package com.selnerex.pages.discount.event;

import com.selnerex.pages.login.model.AreaInfoModel;

public class AreaEvent {
	public int type;
	public AreaInfoModel area;
	public AreaEvent(int type,AreaInfoModel area){
		this.type = type;
		this.area = area;
	}
}
