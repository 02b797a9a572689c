/*
 * Exposes image capture settings as properties that read and write a scenario's settings
 * repository, which is held only weakly. Each getter prefers the user-defined image value and
 * falls back to the base image value. Each setter checks that the scenario is still alive,
 * validates the value, swaps the relevant settings object for a modified copy and then passes the
 * scenario to onSettingsChanged so it can react to the new state.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario
import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario
import com.mitavik.mobile.uicomponents.scenario.ImageCaptureSettings
import java.lang.ref.WeakReference

internal class ImageCaptureSettingsImpl(
    scenario: DataCaptureScenario,
    private val onSettingsChanged: (DataCaptureScenario) -> Unit
) : ImageCaptureSettings {
    /**
     * Weak so that this object does not keep the scenario alive; once the scenario is collected,
     * every accessor below throws IllegalStateException from checkNotNull.
     */
    private val scenarioRef = WeakReference(scenario)

    override var aspectRatioMax: Float
        get() = checkNotNull(scenarioRef.get()) { "Scenario has been disposed" }.settingsRepository.let {
            // A null user-defined value means the user never set one, so the base image value is
            // returned instead.
            it.userDefinedImage.aspectRatioMax ?: it.image.aspectRatioMax
        }
        set(value) {
            val scenario = checkNotNull(scenarioRef.get()) { "Scenario has been disposed" }
            // Accepts 0 or any value of at least 1: 0.5 throws IllegalArgumentException, while 0f
            // and 1.5f are stored.
            require(value >= 1f || value == 0f) { "Aspect ratio max should be 0 or greater than or equal to 1" }
            scenario.settingsRepository.let {
                it.userDefinedImage = it.userDefinedImage.copy(aspectRatioMax = value)
            }
            // Called only after the repository holds the new value, so the callback reads the
            // updated settings.
            onSettingsChanged(scenario)
        }

    override var aspectRatioMin: Float
        get() = checkNotNull(scenarioRef.get()) { "Scenario has been disposed" }.settingsRepository.let {
            it.userDefinedImage.aspectRatioMin ?: it.image.aspectRatioMin
        }
        set(value) {
            val scenario = checkNotNull(scenarioRef.get()) { "Scenario has been disposed" }
            require(value >= 1f || value == 0f) { "Aspect ratio min should be 0 or greater than or equal to 1" }
            scenario.settingsRepository.let {
                it.userDefinedImage = it.userDefinedImage.copy(aspectRatioMin = value)
            }
            onSettingsChanged(scenario)
        }

    override var documentSize: ImageCaptureScenario.DocumentSize
        get() = checkNotNull(scenarioRef.get()) { "Scenario has been disposed" }.settingsRepository.let {
            it.userDefinedImage.documentSize ?: it.image.documentSize
        }
        set(value) {
            val scenario = checkNotNull(scenarioRef.get()) { "Scenario has been disposed" }
            scenario.settingsRepository.let {
                // Besides the size, any aspect ratio the user has not set yet is pinned to 0f, so
                // later reads of aspectRatioMin and aspectRatioMax return 0 instead of the base
                // image values.
                it.userDefinedImage = it.userDefinedImage.copy(
                    documentSize = value,
                    aspectRatioMin = it.userDefinedImage.aspectRatioMin ?: 0f,
                    aspectRatioMax = it.userDefinedImage.aspectRatioMax ?: 0f,
                )
            }
            onSettingsChanged(scenario)
        }

    override var imageFromGalleryMaxSize: Int
        get() = checkNotNull(scenarioRef.get()) { "Scenario has been disposed" }.settingsRepository.image.imageFromGalleryMaxSize
        set(value) {
            val scenario = checkNotNull(scenarioRef.get()) { "Scenario has been disposed" }
            require(value > 0) { "Image max size cannot be negative or zero" }
            scenario.settingsRepository.let {
                // Unlike the aspect ratios and the document size, this writes the base image
                // settings, not the user-defined ones.
                it.image = it.image.copy(imageFromGalleryMaxSize = value)
            }
            onSettingsChanged(scenario)
        }

    override var minimumDocumentToViewRatio: Float
        get() = checkNotNull(scenarioRef.get()) { "Scenario has been disposed" }.settingsRepository.image.minimumDocumentToViewRatio
        set(value) {
            val scenario = checkNotNull(scenarioRef.get()) { "Scenario has been disposed" }
            // Both bounds are inclusive: 0.0 and 1.0 pass, and 1.01 throws.
            require((value >= 0f) && (value <= 1f)) { "Document minimum area ratio should be in range from 0.0 to 1.0" }
            scenario.settingsRepository.let {
                it.image = it.image.copy(minimumDocumentToViewRatio = value)
            }
            onSettingsChanged(scenario)
        }

    /**
     * Reads always return false, writes are ignored and no callback is made.
     */
    override var isCropEnabled: Boolean
        get() = false
        set(value) {}

    override fun setNamedProperty(name: String, value: Any?) {
        val scenario = checkNotNull(scenarioRef.get()) { "Scenario has been disposed" }
        scenario.settingsRepository.let {
            val extendedSettings = it.image.extendedSettings
            // Adds the pair to the existing map, or to an empty one when there is none; a repeated
            // name replaces its earlier value.
            it.image = it.image.copy(
                extendedSettings =
                    (extendedSettings ?: emptyMap()) + (name to value)
            )
        }
        onSettingsChanged(scenario)
    }
}
