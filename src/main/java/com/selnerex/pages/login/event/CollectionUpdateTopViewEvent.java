package com.selnerex.pages.login.event;

/**
 * Carries a tab index and whether the top view should show.
 */
public class CollectionUpdateTopViewEvent {

  public int tabIndex;
  public boolean visible;

  public CollectionUpdateTopViewEvent(int tabIndex, boolean visible) {
    this.tabIndex = tabIndex;
    this.visible = visible;
  }
}
