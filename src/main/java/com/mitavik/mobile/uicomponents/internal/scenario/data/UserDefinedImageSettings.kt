package com.mitavik.mobile.uicomponents.internal.scenario.data

import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario

/**
 * See [ImageCaptureScenario] properties for details.
 * `null` means the value from the current image settings is used.
 */
internal data class UserDefinedImageSettings(
    val documentSize: ImageCaptureScenario.DocumentSize? = null,
    val aspectRatioMin: Float? = null,
    val aspectRatioMax: Float? = null
)
