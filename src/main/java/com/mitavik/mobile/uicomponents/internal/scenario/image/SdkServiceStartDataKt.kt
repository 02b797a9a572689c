/*
 * Builds start data from a camera by reading its preview info and raw data proxy. The area of
 * interest is the full area computed from the preview's width, height and orientation. JvmName
 * fixes the Java facade class name.
 */
@file:JvmName("SdkServiceStartDataKt")

package com.mitavik.mobile.uicomponents.internal.scenario.image

import com.mitavik.mobile.uicomponents.internal.scenario.common.getFullAreaOfInterest
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFeaturesCompat

internal fun createSdkServiceStartData(camera: CameraFeaturesCompat): SdkServiceStartData {
    val cameraPreviewInfo = camera.getCameraPreviewInfo()
    val rawDataProxy = camera.getRawDataProxy()
    val areaOfInterest = getFullAreaOfInterest(
            cameraPreviewInfo.width,
            cameraPreviewInfo.height,
            cameraPreviewInfo.orientation
    )
    return SdkServiceStartData(cameraPreviewInfo, areaOfInterest, rawDataProxy)
}
