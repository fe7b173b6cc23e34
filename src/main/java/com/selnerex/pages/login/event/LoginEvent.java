/*
 * Pairs a result code with a login response; the login fragments treat code 0 as success and read
 * response.data.userinfo.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespLoginInfoModel;

public class LoginEvent {

  public int resultCode;
  public RespLoginInfoModel response;

  public LoginEvent(int resultCode, RespLoginInfoModel response) {
    this.resultCode = resultCode;
    this.response = response;
  }
}
