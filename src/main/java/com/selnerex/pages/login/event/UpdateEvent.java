/*
 * Pairs a result code with an update response; DatePickerFragment saves the birth date on code 0
 * and otherwise toasts.
 */
package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespUpdateInfoModel;

public class UpdateEvent {

  public int resultCode;
  public RespUpdateInfoModel response;

  public UpdateEvent(int resultCode, RespUpdateInfoModel response) {
    this.resultCode = resultCode;
    this.response = response;
  }
}
