/*
 * Holds one native text-capture object created from a settings string and recognizes text from a
 * Bitmap or an NV21 frame, passing the callback through to native code.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;

import com.mitavik.mobile.ocr4.NV21Image;

import java.nio.ByteBuffer;

public class NativeTextCaptureCoreAPI extends NativeObject {

    public NativeTextCaptureCoreAPI(String settingsString) {
        this.handle = nativeCreateTextCaptureCoreAPI(settingsString);
    }

    public IRecognitionCoreAPI.TextBlock[] recognizeText(Bitmap bitmap, IRecognitionCoreAPI.TextRecognitionCallback callback) {
        return nativeRecognizeText(handle, bitmap, callback);
    }

    /**
     * Unlike the Bitmap overload, this returns TextLine entries; the NV21 buffer goes with its
     * array offset and frame size.
     */
    public TextCapture.TextLine[] recognizeText(NV21Image image, IRecognitionCoreAPI.TextRecognitionCallback callback) {
        return nativeRecognizeTextNV21(handle, image.buffer, image.buffer.arrayOffset(), image.width, image.height, callback);
    }

    public native long nativeCreateTextCaptureCoreAPI(String settings);
    public native IRecognitionCoreAPI.TextBlock[] nativeRecognizeText(long handle, Bitmap bitmap, IRecognitionCoreAPI.TextRecognitionCallback callback);
    public native TextCapture.TextLine[] nativeRecognizeTextNV21(long handle, ByteBuffer buffer, int arrayOffset, int width, int height, IRecognitionCoreAPI.TextRecognitionCallback callback);
}
