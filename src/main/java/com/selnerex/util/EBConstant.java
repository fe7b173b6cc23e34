/*
 * Declares three enum types used as fixed flag values; none of them has fields or methods.
 */
package com.selnerex.util;

/**
 * Holds only nested enums of related constants.
 */
public class EBConstant {

	public enum UpdateFlag {
		USER_HEAD, USER_NAME, USER_NICK, USER_SEX, USER_BIRTH, USER_PLACE,USER_PLACE_CITY,USER_PLACE_AREA, USER_PHONE, USER_QQ
	}

	public enum UserFlag {
		USER_LOGIN, USER_REGISTER, USER_FORGET, MY_PERFER, MY_COLLECT, MY_MEMBER, MY_NEW, USER_OPTION, VERSION_UPDATE, ABOUT_US,UserFlag,USER_PROTOCOL,USER_INFO,NEW_DETAIL,MEMBER_DETAIL,SHARE_US, SHARE_WIFI
	}

	/**
	 * The trailing comma after the last constant is legal Java and adds no value.
	 */
	public enum REQUEST_TYPE {
		REQUEST_REFRESH,
		REQUEST_PULL_DOWN,
		REQUEST_PULL_UP,
	}
}
