/*
 * Bundles the preview info, area of interest and raw data proxy that a start request carries to
 * the background start handler.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

import android.graphics.Rect

import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraPreviewInfo
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraRawDataProxy

internal class SdkServiceStartData(
        val cameraPreviewInfo: CameraPreviewInfo,
        val areaOfInterest: Rect,
        val rawDataProxy: CameraRawDataProxy
)
