/*
 * Pairs a result code with a login response; ForgetPassFragment treats any nonzero code as a
 * failed code request.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespLoginInfoModel;

public class CodeEvent {

  public int resultCode;
  public RespLoginInfoModel response;

  public CodeEvent(int resultCode, RespLoginInfoModel response) {
    this.resultCode = resultCode;
    this.response = response;
  }
}
