/*
 * Keeps a result code and an Intent in private fields, readable only through the two getters after
 * construction.
 */
package com.selnerex.pages.login.event;

import android.content.Intent;

public class SelectIconEvent {

  private int resultCode;
  private Intent data;

  public SelectIconEvent(int resultCode, Intent data) {
    this.resultCode = resultCode;
    this.data = data;
  }

  public int getResultCode() {
    return resultCode;
  }

  public Intent getData() {
    return data;
  }
}
