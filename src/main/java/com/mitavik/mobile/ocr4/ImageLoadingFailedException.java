/*
 * Checked exception with only a message; declared by RecognitionManager's NV21Image methods.
 */
package com.mitavik.mobile.ocr4;

public class ImageLoadingFailedException extends Exception {
  public ImageLoadingFailedException(String message) {
    super(message);
  }
}
