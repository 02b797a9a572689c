/*
 * Holds a bitmap and its success flag so that a later suspending call can report them to an
 * ImageProcessCallback.
 */
package com.mitavik.mobile.uicomponents.scenario

import android.graphics.Bitmap

import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageProcessCallback

private class ImageProcessedNotifier(
    private val imageProcessCallback: ImageProcessCallback,
    private val image: Bitmap,
    private val successful: Boolean
) {
    /**
     * Suspends while the callback handles the stored values, and passes the same pair on every
     * run.
     */
    suspend fun run() {
        imageProcessCallback.onImageProcessed(
            image,
            successful
        )
    }
}
