/*
 * Pairs a result code with a has-message response in public fields set by the constructor.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespHasMsgModel;

public class HasMsgEvent {
  public int resultCode;
  public RespHasMsgModel response;

  public HasMsgEvent(int resultCode, RespHasMsgModel response) {
    this.resultCode = resultCode;
    this.response = response;
  }
}
