/*
 * Logs the milliseconds elapsed since the last recorded auto-capture start, for auto finishes and
 * for manual or gallery finishes. Every call returns at once while logging is off, so no start
 * time is recorded then.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

import com.mitavik.mobile.uicomponents.internal.utils.Logger

/**
 * Logger for auto recapture speed
 */
internal object ImageCaptureTimeLogger {
    @Volatile
    private var autoCaptureStarted: Long = 0
    private const val TAG = "ImageCaptureTimeLogger"

    fun onAutoCaptureStarted() {
        if (!Logger.isLogEnabled) return
        autoCaptureStarted = System.currentTimeMillis()
    }

    fun onAutoCaptureFinished() {
        if (!Logger.isLogEnabled) return
        Logger.d(TAG, "auto finished: " + (System.currentTimeMillis() - autoCaptureStarted))
    }

    fun onImageProcessed() {
        if (!Logger.isLogEnabled) return
        Logger.d(TAG, "manual finished (or gallery): " + (System.currentTimeMillis() - autoCaptureStarted))
    }

}
