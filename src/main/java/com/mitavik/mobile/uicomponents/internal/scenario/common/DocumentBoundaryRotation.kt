/*
 * Rotates a document boundary 90 degrees clockwise within its image. Each point (x, y) maps to
 * (height - y, x), and then the last point moves to the front so the list keeps starting at the
 * same visual corner. An empty boundary stays empty.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.common

import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.internal.utils.ImmutableSize

internal object DocumentBoundaryRotation {
    /**
     * In a 100x50 image, (0,0) becomes (50,0) and (100,50) becomes (0,100); the size passed in is
     * the size before rotation.
     */
    fun rotateClockwise(boundary: List<ImmutablePoint>, size: ImmutableSize) =
        // Rotate clock wise
        boundary.map { ImmutablePoint(size.height - it.y, it.x) }
            // Shift right
            .let { points -> points.indices.map { points[(it - 1 + points.size) % points.size] } }

    /**
     * Also swaps width and height so the result describes the rotated image; rotateClockwise
     * leaves that to the caller.
     */
    fun rotateClockwiseWithSize(boundaryData: DocumentBoundaryData): DocumentBoundaryData {
        val rotatedBoundary =
            boundaryData.documentBoundary
                // Rotate clock wise
                .map { ImmutablePoint(boundaryData.size.height - it.y, it.x) }
                // Shift right
                .let { points -> points.indices.map { points[(it - 1 + points.size) % points.size] } }

        val rotatedSize = ImmutableSize(boundaryData.size.height, boundaryData.size.width)

        return DocumentBoundaryData(rotatedBoundary, rotatedSize)
    }
}
