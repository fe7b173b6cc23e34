/*
 * Pairs a result code and member response with the request type, so a receiver can tell which kind
 * of request the result answers.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespMemberInfoModel;
import com.selnerex.util.EBConstant;

public class MemberEvent {

  public EBConstant.REQUEST_TYPE requestType;
  public int resultCode;
  public RespMemberInfoModel response;

  public MemberEvent(int resultCode, RespMemberInfoModel response,
      EBConstant.REQUEST_TYPE requestType) {
    this.requestType = requestType;
    this.resultCode = resultCode;
    this.response = response;
  }
}
