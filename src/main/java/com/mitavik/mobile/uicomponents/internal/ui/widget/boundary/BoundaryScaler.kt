/*
 * Maps a boundary from the camera frame's pixel space onto a target surface using one uniform
 * scale followed by an offset.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.boundary

import android.graphics.Point
import android.util.Size

internal object BoundaryScaler {

    @JvmStatic
    fun scaleBoundary(boundaryData: BoundaryData, toSize: Size): Boundary {
        val dataSize = boundaryData.size
        val dataAspectRatio = dataSize.width.toFloat() / dataSize.height
        val size = toSize
        val aspectRatio = size.width.toFloat() / size.height

        val (dst, src) = if (aspectRatio < dataAspectRatio) size.height to dataSize.height else size.width to dataSize.width

        val scale: Float = dst.toFloat() / src

        return with(boundaryData.boundary) {
            Boundary(
                scalePoint(scale, topLeft, boundaryData.cameraTopLeft),
                scalePoint(scale, topRight, boundaryData.cameraTopLeft),
                scalePoint(scale, bottomLeft, boundaryData.cameraTopLeft),
                scalePoint(scale, bottomRight, boundaryData.cameraTopLeft))
        }
    }

    private fun scalePoint(scale: Float, p: Point, cameraTopLeft: Point): Point {
        // Scaled coordinates are truncated toward zero, and then cameraTopLeft is added unscaled,
        // in target pixels.
        return Point((p.x * scale).toInt() + cameraTopLeft.x, (p.y * scale).toInt() + cameraTopLeft.y)
    }

}
