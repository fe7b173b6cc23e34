package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespInformationModel;

/**
 * Constructor order is resultCode, response, extraCode, unlike the field order.
 */
public class InformationEvent {

  public int resultCode;
  public RespInformationModel response;
  public int extraCode;

  public InformationEvent(int resultCode, RespInformationModel response, int extraCode) {
    this.response = response;
    this.resultCode = resultCode;
    this.extraCode = extraCode;
  }

}
