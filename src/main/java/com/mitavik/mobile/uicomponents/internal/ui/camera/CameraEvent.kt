/*
 * Codes that CaptureSession.handleMessage compares with Message.what to pick which capture step
 * runs.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera

internal object CameraEvent {
    const val MSG_TAKE_PICTURE: Int = -1426006272
    const val MSG_ERROR: Int = -1160712179
    const val MSG_CAPTURE_RESULT: Int = -1143079216
    const val MSG_PICTURE_STORED: Int = -1412567296
    const val MSG_PICTURE_STORE: Int = -791613427
}
