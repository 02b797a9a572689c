/*
 * Returns a rectangle covering the whole camera frame, swapping width and height for orientation
 * 90 or 270.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.common

import android.graphics.Rect

fun getFullAreaOfInterest(cameraWidth: Int, cameraHeight: Int, cameraOrientation: Int) =
    when (cameraOrientation) {
        90, 270 -> Rect(0, 0, cameraHeight, cameraWidth)
        else -> Rect(0, 0, cameraWidth, cameraHeight)
    }
