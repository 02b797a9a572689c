/*
 * Adapts an old-API Camera to the CameraRawDataProxy interface: the constructor installs a
 * buffered preview callback that passes each frame's bytes to whichever RawDataCallback is set at
 * that moment. Images given to onImage go to the same callback. Preview frames arrive only in
 * buffers supplied through addCallbackBuffer.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.legacy;

import android.hardware.Camera;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraRawDataProxy;

public class CameraRawDataProxyLegacy implements CameraRawDataProxy {
    public final Camera mCamera;
    
    @Nullable
    public RawDataCallback mRawDataCallback;
    
    public CameraRawDataProxyLegacy(Camera camera) {
        mCamera = camera;
        
        mCamera.setPreviewCallbackWithBuffer((data, camera1) -> {
            // The field is read once into a local, so a setRawDataCallback(null) from elsewhere
            // cannot take effect between the null check and the call.
            final RawDataCallback rawDataCallback = mRawDataCallback;
            if (rawDataCallback != null) {
                rawDataCallback.onRawData(data);
            }
        });
    }
    
    @Override
    public void addCallbackBuffer(byte[] callbackBuffer) {
        mCamera.addCallbackBuffer(callbackBuffer);
    }
    
    @Override
    public void onImage(@NonNull Image image) {
        final RawDataCallback rawDataCallback = mRawDataCallback;
        if (rawDataCallback != null) {
            rawDataCallback.onImage(image);
        }
    }
    
    @Override
    public void setRawDataCallback(@Nullable RawDataCallback rawDataCallback) {
        mRawDataCallback = rawDataCallback;
    }
}
