/*
 * Carries the result of one expired-coupons request: resultCode, the parsed response, the request
 * type, and the pageIndex that was requested, all set once by the constructor.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespPerferOutTimeInfoModel;
import com.selnerex.util.EBConstant;

/**
 * One page of expired coupons.
 */
public class PerferOutTimeEvent {

  public int resultCode;
  public RespPerferOutTimeInfoModel response;
  public EBConstant.REQUEST_TYPE requestType;
  public int pageIndex;

  public PerferOutTimeEvent(int resultCode, RespPerferOutTimeInfoModel response,
      EBConstant.REQUEST_TYPE requestType, int pageIndex) {
    this.resultCode = resultCode;
    this.response = response;
    this.requestType = requestType;
    this.pageIndex = pageIndex;
  }
}
