/*
 * Pairs a result code with the same login-shaped response LoginEvent carries, under a separate
 * type.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespLoginInfoModel;

public class RegisterEvent {

  public int resultCode;
  public RespLoginInfoModel response;

  public RegisterEvent(int resultCode, RespLoginInfoModel response) {
    this.resultCode = resultCode;
    this.response = response;
  }
}
