/*
 * Pairs a result code with a version response; the constructor takes the code first, unlike the
 * field order.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespVersionModel;

public class VersionEvent {

  public RespVersionModel response;
  public int resultCode;

  public VersionEvent(int resultCode, RespVersionModel response) {
    this.response = response;
    this.resultCode = resultCode;
  }

}
