/*
 * Maps engine boundary points into portrait screen coordinates. It wraps the points and the frame
 * size into DocumentBoundaryData, then applies one clockwise rotation with size for each quarter
 * turn of the camera orientation.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

import android.graphics.Point
import android.util.Size

import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData
import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryRotation
import com.mitavik.mobile.uicomponents.internal.scenario.common.toDocumentBoundary
import com.mitavik.mobile.uicomponents.internal.utils.toImmutableSize

object ImageBoundaryConverter {
    /** Convert points from camera coordinates to screen coordinates (in portrait orientation). */
    fun rotateDocumentBoundaryData(
        points: Array<Point>,
        size: Size,
        orientation: Int
    ): DocumentBoundaryData {
        var documentBoundaryData = DocumentBoundaryData(
            points.toDocumentBoundary(),
            size.toImmutableSize()
        )
        // Only exact 90, 180 and 270 cause rotation; 0, negative or other angles such as -90 or 45
        // leave the data unrotated.
        val clockwiseRotationCount = when (orientation) {
            90 -> 1
            180 -> 2
            270 -> 3
            else -> 0
        }
        // For orientation 270 this makes three successive calls, each taking the previous result.
        repeat(clockwiseRotationCount) {
            documentBoundaryData =
                DocumentBoundaryRotation.rotateClockwiseWithSize(documentBoundaryData)
        }

        return documentBoundaryData
    }
}
