/*
 * Stand-in for the native byte array (ocr4.DataArray) that data files and the licence are copied
 * into: allocation succeeds and the bytes are kept in Java.
 */
package stubs.sdk;

import com.mitavik.mobile.ocr4.DataArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;

@Implements(DataArray.class)
public class ShadowDataArray {
    private ByteArrayOutputStream data;

    @Implementation
    protected boolean create(int size) {
        data = new ByteArrayOutputStream(Math.max(0, size));
        return true;
    }

    @Implementation
    protected void pushChunk(byte[] block, int size) {
        if (data != null) {
            data.write(block, 0, size);
        }
    }

    @Implementation
    protected void free() {
        data = null;
    }
}
