/*
 * Turns a stored picture into a PhotoCaptureResult and hands it to the main looper by message, and
 * passes finished capture results on to the Callback. The handler is built with this session as
 * its message callback, so a message posted from onHandlePictureStored is dispatched back to this
 * object on the main thread.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.camera2

import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.annotation.MainThread

import com.mitavik.mobile.uicomponents.internal.ui.camera.CaptureInfo
import com.mitavik.mobile.uicomponents.internal.ui.camera.CaptureSession
import com.mitavik.mobile.uicomponents.internal.ui.camera.PhotoCaptureResult
import com.mitavik.mobile.uicomponents.internal.ui.camera.StoreInfo

class CaptureSessionCamera2(val callback: Callback) : CaptureSession() {

    /**
     * Copied into every result built in onHandlePictureStored, so it must be set before a picture
     * is stored.
     */
    var orientation = 0;
    val mainThreadHandler: Handler

    init {
        mainThreadHandler = Handler(Looper.getMainLooper(), this)
    }

    override fun onHandleCaptureError() {
    }

    override fun onHandleTakePicture() {
    }

    override fun onHandleCaptureResult(result: PhotoCaptureResult) {
        // The result reaches the callback unchanged.
        callback.onCaptureFinished(result);
    }

    @MainThread
    override fun onHandlePictureStored(storeInfo: StoreInfo) {
        val captureResult = PhotoCaptureResult(storeInfo.bitmap, orientation, storeInfo.width, storeInfo.height)
        // Message id of a taken photo
        val message = Message.obtain(mainThreadHandler, -1143079216, captureResult)
        // The message is pooled by Message.obtain, targets mainThreadHandler and carries the
        // result as its obj.
        message.sendToTarget()
    }

    override fun onHandleStorePicture(info: CaptureInfo) {
    }

    interface Callback {
        fun onCaptureFinished(result: PhotoCaptureResult)
    }
}
