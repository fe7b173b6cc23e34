package com.selnerex.pages.login.model;

/**
 * <p>
 * Description:产品数据
 */
public class ProductInfo {

}
