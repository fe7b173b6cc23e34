/*
 * Carries the result of one collected-merchants request: errorCode, the parsed response, the
 * request type, and the page number asked for, so a receiver knows which page the reply fills.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespCollectionMerchantModel;
import com.selnerex.util.EBConstant;

/**
 * One page of collected merchants; page is the page that was asked for.
 */
public class CollectionMerchantEvent {

  public int errorCode;
  public RespCollectionMerchantModel response;
  public EBConstant.REQUEST_TYPE requestType;
  public int page;

  public CollectionMerchantEvent(int errorCode, RespCollectionMerchantModel response,
      EBConstant.REQUEST_TYPE requestType, int page) {
    this.errorCode = errorCode;
    this.response = response;
    this.requestType = requestType;
    this.page = page;
  }
}
