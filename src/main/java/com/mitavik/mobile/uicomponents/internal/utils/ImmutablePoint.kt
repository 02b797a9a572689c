/*
 * Value type for a point with structural equality, plus conversions to and from the mutable
 * android.graphics.Point that always build a new object. With the default tolerance of isClose,
 * (10,10) matches (11,9) but not (12,10).
 */
package com.mitavik.mobile.uicomponents.internal.utils

import android.graphics.Point

data class ImmutablePoint(val x: Int, val y: Int)

internal fun Point.toImmutablePoint() = ImmutablePoint(x, y)

internal fun ImmutablePoint.toPoint() = Point(x, y)

/**
 * Whether two boundaries are the same within [tolerance] pixels, point by point; two missing
 * boundaries are the same, a missing one and a present one are not.
 */
internal fun isClose(first: List<ImmutablePoint>?, second: List<ImmutablePoint>?, tolerance: Int = 1): Boolean =
    if (first == null || second == null) first == second else first.size == second.size && first.zip(second).all { (a, b) ->
        kotlin.math.abs(a.x - b.x) <= tolerance && kotlin.math.abs(a.y - b.y) <= tolerance
    }
