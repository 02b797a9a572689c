/*
 * Describes the document size and the aspect-ratio bounds for an image capture.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario

internal class ImageCaptureProfile(val documentSize: ImageCaptureScenario.DocumentSize,
                                   val aspectRatioMin: Float,
                                   val aspectRatioMax: Float) {
    /**
     * Boundary is needed unless size is ANY and both ratios are zero.
     */
    fun isBoundaryRequired(): Boolean =
        documentSize != ImageCaptureScenario.DocumentSize.ANY || aspectRatioMin != 0f || aspectRatioMax != 0f

}
