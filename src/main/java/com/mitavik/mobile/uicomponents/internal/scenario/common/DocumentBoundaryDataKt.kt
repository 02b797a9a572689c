/*
 * Converts document boundaries between ImmutablePoint lists and android.graphics.Point arrays. It
 * also builds boundaries that cover a whole image of a given size.
 */
@file:JvmName("DocumentBoundaryDataKt")

package com.mitavik.mobile.uicomponents.internal.scenario.common

import android.graphics.Point
import android.graphics.Rect

import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.rectToQuadrangle
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.internal.utils.ImmutableSize
import com.mitavik.mobile.uicomponents.internal.utils.toImmutablePoint
import com.mitavik.mobile.uicomponents.internal.utils.toPoint

internal fun Rect.toDocumentBoundary() = rectToQuadrangle(this).map { it.toImmutablePoint() }
/**
 * Full boundaries start at bottom-left (0, height) and run clockwise on screen through top-left
 * and top-right to bottom-right. For example, 100x50 gives (0,50), (0,0), (100,0), (100,50).
 */
internal fun ImmutableSize.toFullBoundary() = arrayOf(
    Point(0, height),
    Point(0, 0),
    Point(width, 0),
    Point(width, height)
)

/**
 * Uses the same corner order, with pointCreator choosing the point type for each corner.
 */
internal fun <T> toFullDocumentBoundary(width: Int, height: Int, pointCreator: (Int, Int) -> T) = listOf(
    pointCreator(0, height),
    pointCreator(0, 0),
    pointCreator(width, 0),
    pointCreator(width, height)
)
internal fun List<ImmutablePoint>.toPointArray() = map { it.toPoint() }.toTypedArray()
internal fun Array<Point>.toDocumentBoundary() = map { it.toImmutablePoint() }
/**
 * Uses the same corner order as toFullBoundary, so both forms describe identical corners.
 */
internal fun ImmutableSize.toFullDocumentBoundary() = listOf(
    ImmutablePoint(0, height),
    ImmutablePoint(0, 0),
    ImmutablePoint(width, 0),
    ImmutablePoint(width, height)
)
