/*
 * Pairs a result code with a feedback response, both public fields set by the constructor.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespFeedBackInfoModel;

public class FeedBackEvent {

  public int resultCode;
  public RespFeedBackInfoModel response;

  public FeedBackEvent(int resultCode, RespFeedBackInfoModel response) {
    this.resultCode = resultCode;
    this.response = response;
  }
}
