/*
 * Carries the result of one collected-discounts request: errorCode, the parsed response, the
 * request type, and the page number that was asked for, so a receiver can tell which page the
 * reply fills.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespCollectionDiscountModel;
import com.selnerex.util.EBConstant;

/**
 * One page of collected discounts; page is the page that was asked for.
 */
public class CollectionDiscountEvent {

  public int errorCode;
  public RespCollectionDiscountModel response;
  public EBConstant.REQUEST_TYPE requestType;
  public int page;

  public CollectionDiscountEvent(int errorCode, RespCollectionDiscountModel response,
      EBConstant.REQUEST_TYPE requestType, int page) {
    this.errorCode = errorCode;
    this.response = response;
    this.requestType = requestType;
    this.page = page;
  }
}
