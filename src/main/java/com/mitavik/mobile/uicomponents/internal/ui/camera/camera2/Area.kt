package com.mitavik.mobile.uicomponents.internal.ui.camera.camera2

import android.graphics.Rect
import android.hardware.camera2.params.MeteringRectangle
import android.view.Surface
import android.view.WindowManager

import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.normalizeAngle
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFeaturesCompat
import com.mitavik.mobile.uicomponents.internal.ui.camera.orientArea

import kotlin.math.roundToInt

/**
 * Converts Area from screen coordinates to MeteringRectangle
 *
 * @param sensorSize Size of the camera sensor
 * @param area Area in screen coordinates
 * @param sensorOrientation Camera sensor orientation in degrees
 * @param windowManager System window manager
 *
 * @return [MeteringRectangle] that could be used within metering input of the camera
 */
internal fun meteringRectangle(
    sensorSize: Rect,
    area: CameraFeaturesCompat.Area,
    sensorOrientation: Int,
    windowManager: WindowManager
): MeteringRectangle {
    val sensorWidth = sensorSize.width()
    val sensorHeight = sensorSize.height()

    // Unknown rotation values fall back to 0 degrees.
    val degreesRotation = when (windowManager.defaultDisplay.rotation) {
        Surface.ROTATION_0 -> 0
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> 0
    }

    // The camera sensor orientation is an angle in degrees between the sensor's native
    // orientation and the device's native orientation, so the metering Area is oriented
    // by the angle between the sensor and the current display rotation.
    val normalizedAngle = normalizeAngle(sensorOrientation - degreesRotation)
    // The angle is normalised before rotating, so a negative difference such as 90 - 270 is not
    // passed on as a negative angle.
    val orientedArea = orientArea(area, normalizedAngle)

    // The oriented area holds fractions of the sensor size. For example, a 4000-pixel-wide sensor
    // and a left of 0.25 give 1000.
    val rectLeft = (sensorWidth * orientedArea.left).roundToInt()
    val rectTop = (sensorHeight * orientedArea.top).roundToInt()
    val rectRight = (sensorWidth * orientedArea.right).roundToInt()
    val rectBottom = (sensorHeight * orientedArea.bottom).roundToInt()

    val meteringRectangleToBeApproved = Rect(rectLeft, rectTop, rectRight, rectBottom)

    // The weight is one below the MeteringRectangle maximum.
    return MeteringRectangle(meteringRectangleToBeApproved, MeteringRectangle.METERING_WEIGHT_MAX - 1)
}
