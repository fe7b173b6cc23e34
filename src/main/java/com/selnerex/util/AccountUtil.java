package com.selnerex.util;

/**
 * 帐户管理辅助工具类
 */
public class AccountUtil {

}
