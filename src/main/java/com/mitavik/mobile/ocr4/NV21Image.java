/*
 * Holds a frame's buffer, size and orientation for recognition calls; the fields are final, but
 * the ByteBuffer stays shared.
 */
package com.mitavik.mobile.ocr4;

import java.nio.ByteBuffer;

/**
 * A video frame in NV21 format and its orientation in degrees.
 */
public final class NV21Image {
  public final ByteBuffer buffer;
  public final int width;
  public final int height;
  public final int orientation;

  public NV21Image(ByteBuffer buffer, int width, int height, int orientation) {
    this.buffer = buffer;
    this.width = width;
    this.height = height;
    this.orientation = orientation;
  }
}
