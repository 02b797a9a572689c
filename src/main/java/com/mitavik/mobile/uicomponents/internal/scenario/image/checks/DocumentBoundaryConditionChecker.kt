package com.mitavik.mobile.uicomponents.internal.scenario.image.checks

import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageSettings
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import kotlin.math.abs

object DocumentBoundaryConditionChecker {

    /**
     * State on a singleton, so the threshold carries over between calls and between all callers.
     * It changes only on rejection, to 0.01 or 0.05.
     */
    private var outsideRatioThreshold = 0.01f

    /**
     * Checks whether current condition is acceptable for further processing:
     * the document must cover more of the view than the minimum ratio from [settings],
     * its bounding box must be large enough and it must not stick out of the view too far
     */
    fun isConditionAcceptable(
        data: DocumentBoundaryData,
        settings: ImageSettings
    ): Boolean {
        val minimumDocumentRelativeAreaInView: Float = settings.minimumDocumentToViewRatio
        with(data) {
            // The polygon area is taken as a fraction of the view area. The outside check runs
            // only when both size checks pass.
            return if (documentBoundary.calculatePolygonArea() / (size.width * size.height) > minimumDocumentRelativeAreaInView &&
                documentBoundary.relativeBoundingBoxSize(size.width, size.height) > BOUNDING_BOX_SIZE_THRESHOLD
            ) {
                val maxOutsideRatio = documentBoundary.maxOutsideRatio(size.width, size.height)
                // With threshold 0.01, an overshoot of 0.03 is rejected and raises the threshold
                // to 0.05, so the same overshoot passes on the next call. An overshoot of 0.08 is
                // rejected and sets it to 0.01.
                if (maxOutsideRatio > outsideRatioThreshold) {
                    // on rejection a large overshoot sets the strict threshold, a small one the lenient one
                    outsideRatioThreshold = if (maxOutsideRatio > 0.05F) {
                        0.01F
                    } else {
                        0.05F
                    }
                    false
                } else {
                    true
                }
            } else {
                false
            }
        }
    }

    // area of the quadrilateral split into two triangles by the diagonal from the first to the third point
    private fun List<ImmutablePoint>.calculatePolygonArea(): Float {
        // Reads exactly the first four points and throws on fewer.
        return calculateTriangleArea(this[0], this[1], this[2]) + calculateTriangleArea(this[0], this[2], this[3])
    }

    // calculates the largest part of the view size by which the boundary sticks out of the view on any side
    private fun List<ImmutablePoint>.maxOutsideRatio(width: Int, height: Int): Float {
        require(isNotEmpty()) { "Document boundary points list is empty" }
        val minX = minByOrNull { it.x }!!.x
        val maxX = maxByOrNull { it.x }!!.x
        val minY = minByOrNull { it.y }!!.y
        val maxY = maxByOrNull { it.y }!!.y

        val outsideRatioLeft = maxOf(0f, -minX.toFloat() / width)
        // With maxX = 1100 and width = 1000, this gives 0.1.
        val outsideRatioRight = maxOf(0f, (maxX - width).toFloat() / width)
        val outsideRatioTop = maxOf(0f, -minY.toFloat() / height)
        val outsideRatioBottom = maxOf(0f, (maxY - height).toFloat() / height)

        return maxOf(
            outsideRatioLeft,
            outsideRatioRight,
            outsideRatioTop,
            outsideRatioBottom
        )
    }

    private fun List<ImmutablePoint>.relativeBoundingBoxSize(width: Int, height: Int): Float {
        require(isNotEmpty()) { "Document boundary points list is empty" }
        val minX = minByOrNull { it.x }!!.x
        val maxX = maxByOrNull { it.x }!!.x
        val minY = minByOrNull { it.y }!!.y
        val maxY = maxByOrNull { it.y }!!.y
        val widthRatio = (maxX - minX).toFloat() / width
        val heightRatio = (maxY - minY).toFloat() / height
        // A box spanning 0.7 of the width but 0.3 of the height gives 0.7 and passes the 0.6
        // threshold.
        return maxOf(widthRatio, heightRatio)
    }

    /**
     * Half the absolute cross product, so point order does not change the sign.
     */
    private fun calculateTriangleArea(a: ImmutablePoint, b: ImmutablePoint, c: ImmutablePoint) =
        abs((b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x)) / 2f

    private const val BOUNDING_BOX_SIZE_THRESHOLD = 0.6F
}
