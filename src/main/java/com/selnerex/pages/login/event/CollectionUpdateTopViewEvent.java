package com.selnerex.pages.login.event;

/**
 * Carries a result code and whether the top view should show.
 */
public class CollectionUpdateTopViewEvent {

  public int resultCode;
  public boolean visible;

  public CollectionUpdateTopViewEvent(int resultCode, boolean visible) {
    this.resultCode = resultCode;
    this.visible = visible;
  }
}
