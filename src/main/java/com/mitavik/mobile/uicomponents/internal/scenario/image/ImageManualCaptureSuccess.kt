package com.mitavik.mobile.uicomponents.internal.scenario.image

import android.graphics.Bitmap

import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData

/**
 * Emitted when a manual capture succeeds
 */
internal class ImageManualCaptureSuccess(
    val bitmap: Bitmap,
    val documentBoundaryData: DocumentBoundaryData?
): ImageCaptureEvent()
