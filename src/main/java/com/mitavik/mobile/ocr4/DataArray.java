package com.mitavik.mobile.ocr4;

import android.util.Log;

import androidx.annotation.Keep;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The object manages a byte array allocated in native code.
 * <p>
 * It is used for passing big data to native code.
 * </p>
 */
public final class DataArray {

  private static final String TAG = "DataArray";

  private static byte[] readBuffer = new byte[64 * 1024];

  // Written by native code.
  @Keep
  private final long pointerToNativeArray;

  @Keep
  private int size = 0;

  public DataArray() {
    pointerToNativeArray = 0L;
  }

  private native boolean create(int size);

  private native void pushChunk(byte[] block, int size);

  public native void free();

  @Keep
  public long getPointerToNativeArray() {
    return pointerToNativeArray;
  }

  /**
   * Copies data from InputStream to native memory.
   * <p>
   * Internal buffer (readBuffer) is used to transfer data.
   * </p>
   * 
   * @param data - data source.
   * @throws IOException if the first byte cannot be read for any reason other than the end of the
   *         file, if the input stream has been closed, or if some other I/O error occurs.
   * @see DataArray#free()
   */
  public void setData(SizedInputStream data) throws IOException {
    if (null == data) throw new NullPointerException("data is null.");
    // Any earlier native array is released first, so calling setData again replaces the old
    // contents.
    if (0 != pointerToNativeArray) free();
    boolean memAllocResult = false;
    try {
      // An Error from the native allocation is logged and then treated like a false result, which
      // raises OutOfMemoryError.
      memAllocResult = create((int) data.getSize());
    } catch (Error e) {
      Log.e(TAG, e.toString());
    }
    if (!memAllocResult) throw new OutOfMemoryError();
    // The size is recorded only after allocation succeeds, and transfer uses it as the total byte
    // count to push.
    size = (int) data.getSize();
    transfer(data);
  }

  public int size() {
    return size;
  }

  /**
   * Copies data from InputStream to native memory.
   * <p>
   * Internal buffer (readBuffer) is used to transfer data.
   * </p>
   * 
   * @param data - data source
   * @throws IOException if the first byte cannot be read for any reason other than the end of the
   *         file, if the input stream has been closed, or if some other I/O error occurs.
   * @see DataArray#free()
   */
  private void transfer(InputStream data) throws IOException {
    int done = 0;
    int toRead;
    while (done < size) {
      // Each chunk is at most the buffer length (64 KiB), and only the bytes actually read are
      // pushed.
      toRead = Math.min(readBuffer.length, size - done);
      int read = data.read(readBuffer, 0, toRead);
      if (read < 0) throw new EOFException();
      pushChunk(readBuffer, read);
      done += read;
    }
  }

  /**
   * New instance of DataArray.
   * 
   * @param data - data source
   * @throws IOException if the first byte cannot be read for any reason other than the end of the
   *         file, if the input stream has been closed, or if some other I/O error occurs.
   * @see DataArray#free()
   */
  public DataArray(SizedInputStream data) throws IOException {
    this();
    try {
      setData(data);
    } catch (Exception e) {
      // Releases native memory that was allocated before the failure, then rethrows the original
      // exception to the caller.
      if (0 != pointerToNativeArray) free();
      throw e;
    }
  }
}
