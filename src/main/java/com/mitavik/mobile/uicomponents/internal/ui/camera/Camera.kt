/*
 * Rotates a normalized camera area into a given preview orientation.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera

import android.graphics.Matrix
import android.graphics.RectF

internal fun orientArea(area: CameraFeaturesCompat.Area, @CameraPreviewInfo.Orientation orientation:
Int): CameraFeaturesCompat.Area {
    val matrix = Matrix()
    val rect = RectF(area.left, area.top, area.right, area.bottom)
    // Turning by minus the orientation about the centre maps, for 90, the top-left quadrant
    // (0,0,0.5,0.5) to the bottom-left (0,0.5,0.5,1).
    matrix.setRotate(-orientation.toFloat(), 0.5f, 0.5f)
    matrix.mapRect(rect)
    return CameraFeaturesCompat.Area(rect.left, rect.top, rect.right, rect.bottom)
}
