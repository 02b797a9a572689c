package com.mitavik.mobile.uicomponents.scenario

import androidx.annotation.FloatRange
import androidx.annotation.MainThread
import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario.DocumentSize

/**
 * Every member except setNamedProperty is annotated for main-thread use only.
 */
interface ImageCaptureSettings {
    /**
     * The deprecation suggests replacing reads with false. Its message says setting this flag no
     * longer changes the captured image.
     */
    @get:Deprecated(
        "This flag no longer affects the capture - original image is always returned",
        ReplaceWith("false")
    )
    @get:MainThread
    @set:Deprecated("This flag no longer affects the capture - original image is always returned")
    @set:MainThread
    var isCropEnabled: Boolean

    /**
     * Document size.
     *
     * @see DocumentSize
     */
    @get:MainThread
    @set:MainThread
    var documentSize: DocumentSize

    /**
     * Minimum document size to view size ratio.
     */
    @get:MainThread
    @set:MainThread
    @setparam:FloatRange(from = 0.0, to = 1.0)
    var minimumDocumentToViewRatio: Float

    /**
     * Maximum size of an image from the gallery.
     */
    @get:MainThread
    @set:MainThread
    var imageFromGalleryMaxSize: Int

    /**
     * Minimum document aspect ratio.
     */
    @get:MainThread
    @set:MainThread
    var aspectRatioMin: Float

    /**
     * Maximum document aspect ratio.
     */
    @get:MainThread
    @set:MainThread
    var aspectRatioMax: Float

    /**
     * Sets a named property.
     *
     * @param name Property name.
     * @param value Property value.
     */
    fun setNamedProperty(name: String, value: Any?)
}
