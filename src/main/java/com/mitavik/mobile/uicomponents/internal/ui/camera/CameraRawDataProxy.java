/*
 * Connects camera frames to one RawDataCallback, set through setRawDataCallback, which also
 * accepts null. The callback mirrors the proxy's two paths, raw bytes and Image frames.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera;

import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hands preview frames to a callback: byte[] frames come only in the buffers queued with
 * addCallbackBuffer; Image frames are passed through onImage.
 */
public interface CameraRawDataProxy {
    interface RawDataCallback {
        void onRawData(byte[] data);

        void onImage(@NonNull Image image);
    }

    void addCallbackBuffer(byte[] callbackBuffer);

    void onImage(@NonNull Image image);

    void setRawDataCallback(@Nullable RawDataCallback rawDataCallback);
}
