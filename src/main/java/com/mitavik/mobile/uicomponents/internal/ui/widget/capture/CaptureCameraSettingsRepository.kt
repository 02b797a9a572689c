/*
 * Mutable holder for camera resolution and flashlight state, starting at FULL_HD with the
 * flashlight off.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import com.mitavik.mobile.uicomponents.CaptureView

internal class CaptureCameraSettingsRepository(
    var resolution: CaptureView.CameraSettings.Resolution = CaptureView.CameraSettings.Resolution.FULL_HD,
    var isFlashlightEnabled: Boolean = false)
