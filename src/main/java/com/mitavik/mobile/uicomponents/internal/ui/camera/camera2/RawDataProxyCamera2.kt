/*
 * Forwards each camera Image to whatever raw data callback is currently set; byte buffers passed
 * in are ignored.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.camera2

import android.media.Image

import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraRawDataProxy

class RawDataProxyCamera2 : CameraRawDataProxy {

    private var rawDataCallback: CameraRawDataProxy.RawDataCallback? = null

    override fun addCallbackBuffer(buffer: ByteArray) {
        // No callback buffers are used here
    }

    override fun onImage(image: Image) {
        // With no callback set, the image is dropped.
        rawDataCallback?.onImage(image)
    }

    override fun setRawDataCallback(callback: CameraRawDataProxy.RawDataCallback?) {
        // Passing null detaches the callback.
        this.rawDataCallback = callback
    }
}
