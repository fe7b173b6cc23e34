/*
 * Carries only a result code, with no response body attached.
 */
package com.selnerex.pages.login.event;

public class LoginOutEvent {

  public int resultCode;

  public LoginOutEvent(int resultCode) {
    this.resultCode = resultCode;
  }

}
