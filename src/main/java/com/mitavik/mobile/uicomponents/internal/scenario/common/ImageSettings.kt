/*
 * Holds image capture settings with defaults; as a data class it has value equality and copy, so
 * variants can be made with copy.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.common

import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario

data class ImageSettings(
    val documentSize: ImageCaptureScenario.DocumentSize = ImageCaptureScenario.DocumentSize.ANY,
    val minimumDocumentToViewRatio: Float = 0.15f,
    val aspectRatioMin: Float = 0f,
    val aspectRatioMax: Float = 0f,
    val imageFromGalleryMaxSize: Int = 4096,
    val extendedSettings: Map<String, Any?>? = null
)
