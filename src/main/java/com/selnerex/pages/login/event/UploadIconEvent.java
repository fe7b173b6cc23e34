/*
 * Pairs a result code with a file path string, both public fields.
 */
package com.selnerex.pages.login.event;

public class UploadIconEvent {

  public int resultCode;
  public String filePath;

  public UploadIconEvent(int resultCode, String filePath) {
    this.resultCode = resultCode;
    this.filePath = filePath;
  }
}
