/*
 * Receives the processed bitmap and whether processing succeeded, on the main thread.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.common

import android.graphics.Bitmap

import androidx.annotation.MainThread

interface ImageProcessCallback {

    @MainThread
    fun onImageProcessed(image: Bitmap, successful: Boolean)
}
