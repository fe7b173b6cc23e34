package com.selnerex.util;

/**
 * USER_INFO and UserFlag are separate values despite the similar names.
 */
public enum EBConstant$UserFlag {
	USER_LOGIN, USER_REGISTER, USER_FORGET, MY_PERFER, MY_COLLECT, MY_MEMBER, MY_NEW, USER_OPTION, VERSION_UPDATE, ABOUT_US,UserFlag,USER_PROTOCOL,USER_INFO,NEW_DETAIL,MEMBER_DETAIL,SHARE_US, SHARE_WIFI
}
