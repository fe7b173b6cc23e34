package com.selnerex.util;

/**
 * One value per user field; place has separate city and area values.
 */
public enum EBConstant$UpdateFlag {
	USER_HEAD, USER_NAME, USER_NICK, USER_SEX, USER_BIRTH, USER_PLACE,USER_PLACE_CITY,USER_PLACE_AREA, USER_PHONE, USER_QQ
}
