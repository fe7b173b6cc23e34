/*
 * Pairs a result code with a login response; ForgetPassFragment logs in on code 0, and
 * AboutUsFragment toasts on nonzero.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespLoginInfoModel;

public class ResetEvent {

  public int resultCode;
  public RespLoginInfoModel response;

  public ResetEvent(int resultCode, RespLoginInfoModel response) {
    this.resultCode = resultCode;
    this.response = response;
  }
}
