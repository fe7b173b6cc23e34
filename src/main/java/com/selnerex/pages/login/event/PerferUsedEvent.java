/*
 * Carries the result of one used-coupons request: resultCode, the parsed response, the request
 * type, and the pageIndex that was requested, set once here.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespPerferUsedInfoModel;
import com.selnerex.util.EBConstant;

/**
 * One page of used coupons.
 */
public class PerferUsedEvent {

  public int resultCode;
  public RespPerferUsedInfoModel response;
  public EBConstant.REQUEST_TYPE requestType;
  public int pageIndex;

  public PerferUsedEvent(int resultCode, RespPerferUsedInfoModel response,
      EBConstant.REQUEST_TYPE requestType, int pageIndex) {
    this.resultCode = resultCode;
    this.response = response;
    this.requestType = requestType;
    this.pageIndex = pageIndex;
  }
}
