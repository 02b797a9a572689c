/*
 * Pairs a bitmap with an optional document boundary and its size.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.common

import android.graphics.Bitmap

data class Image(
    val bitmap: Bitmap,
    val documentBoundaryData: DocumentBoundaryData?
)
