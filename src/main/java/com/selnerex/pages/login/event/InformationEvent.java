package com.selnerex.pages.login.event;

import com.selnerex.pages.login.model.RespInformationModel;

/**
 * Constructor order is resultCode, response, page, unlike the field order.
 */
public class InformationEvent {

  public int resultCode;
  public RespInformationModel response;
  public int page;

  public InformationEvent(int resultCode, RespInformationModel response, int page) {
    this.response = response;
    this.resultCode = resultCode;
    this.page = page;
  }

}
