package com.mitavik.mobile.uicomponents.scenario

import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario.CaptureState

/**
 * Handles the crop result.
 */
internal class CropResultCallback(private val scenario: DataCaptureScenario) :
    (Boolean) -> Unit {

    /**
     * A successful result changes nothing. Only failure resets the phase and disables auto
     * capture.
     */
    override fun invoke(result: Boolean) {
        if (!result) {
            // Cropping failed: return to image capture with auto capture turned off.
            scenario.state.phase = CaptureState.Phase.IMAGE_CAPTURE
            scenario.autoCaptureEnabled = false
        }
    }
}
