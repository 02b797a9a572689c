/*
 * Final capture event: the decoded bitmap, the portrait boundary (null if none was required or
 * given), the raw buffer, the best frames and the quality.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

import android.graphics.Bitmap

import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData

import java.nio.ByteBuffer

class ImageCaptureSuccess(
    val bitmap: Bitmap,
    val documentBoundaryData: DocumentBoundaryData?,
    val buffer: ByteBuffer,
    val bestFrames: Array<ByteBuffer>?,
    val relativeQuality: Int
) : ImageCaptureEvent()
