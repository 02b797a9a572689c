/*
 * Holds one native data-capture object created from a settings string. Extraction runs on either a
 * Bitmap or an NV21 frame and returns the matched scheme's id and name with its fields; close from
 * NativeObject releases the native object.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;

import com.mitavik.mobile.ocr4.NV21Image;

import java.nio.ByteBuffer;

public class NativeDataCaptureCoreAPI extends NativeObject {

    public NativeDataCaptureCoreAPI(String settingsString) {
        this.handle = nativeCreateDataCaptureCoreAPI(settingsString);
    }

    public DataCaptureResult extractData(Bitmap bitmap, IDataCaptureCoreAPI.Callback callback) {
        return nativeExtractData(handle, bitmap, callback);
    }

    public DataCaptureResult extractData(NV21Image image, IDataCaptureCoreAPI.Callback callback) {
        // The raw NV21 buffer carries no size, so its array offset, width and height are passed
        // with it.
        return nativeExtractDataNV21(handle, image.buffer, image.buffer.arrayOffset(), image.width, image.height, callback);
    }


    /**
     * Returned by both native extract calls.
     */
    public static class DataCaptureResult {
        public final String SchemeId;
        public final String SchemeName;
        public final IDataCaptureCoreAPI.DataField[] DataFields;

        public DataCaptureResult(String schemeId, String schemeName, IDataCaptureCoreAPI.DataField[] dataFields) {
            SchemeId = schemeId;
            SchemeName = schemeName;
            DataFields = dataFields;
        }
    }

    public native long nativeCreateDataCaptureCoreAPI(String settings);
    public native DataCaptureResult nativeExtractData(long handle, Bitmap bitmap, IDataCaptureCoreAPI.Callback callback);
    public native DataCaptureResult nativeExtractDataNV21(long handle, ByteBuffer buffer, int arrayOffset, int width, int height, IDataCaptureCoreAPI.Callback callback);
}
