/*
 * Carries the result of one unused-coupons request: resultCode, the parsed response, the request
 * type and the requested pageIndex. The fields are public and set only by this constructor.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespPerferUnusedInfoModel;
import com.selnerex.util.EBConstant;

/**
 * One page of unused coupons; every failure of a coupon request comes as this event.
 */
public class PerferUnusedEvent {

  public int resultCode;
  public RespPerferUnusedInfoModel response;
  public EBConstant.REQUEST_TYPE requestType;
  public int pageIndex;

  public PerferUnusedEvent(int resultCode, RespPerferUnusedInfoModel response,
      EBConstant.REQUEST_TYPE requestType, int pageIndex) {
    this.resultCode = resultCode;
    this.response = response;
    this.requestType = requestType;
    this.pageIndex = pageIndex;
  }
}
