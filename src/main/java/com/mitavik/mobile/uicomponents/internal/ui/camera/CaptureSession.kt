/*
 * A subclass supplies each capture step, and a Handler given it as callback dispatches messages
 * here by CameraEvent code.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera

import android.os.Handler
import android.os.Message

abstract class CaptureSession : Handler.Callback {

    abstract fun onHandleTakePicture()

    abstract fun onHandleCaptureError()

    abstract fun onHandleCaptureResult(result: PhotoCaptureResult)

    abstract fun onHandlePictureStored(storeInfo: StoreInfo)

    abstract fun onHandleStorePicture(captureInfo: CaptureInfo)

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            CameraEvent.MSG_TAKE_PICTURE -> onHandleTakePicture()
            CameraEvent.MSG_ERROR -> onHandleCaptureError()
            // The message's obj must match its code, since a payload of another type throws
            // ClassCastException here.
            CameraEvent.MSG_CAPTURE_RESULT -> onHandleCaptureResult(msg.obj as PhotoCaptureResult)
            CameraEvent.MSG_PICTURE_STORED -> onHandlePictureStored(msg.obj as StoreInfo)
            CameraEvent.MSG_PICTURE_STORE -> onHandleStorePicture(msg.obj as CaptureInfo)
            else -> return false
        }
        // Returning true stops the Handler from calling its own handleMessage, while unknown codes
        // return false and fall through to it.
        return true
    }
}
