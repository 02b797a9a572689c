/*
 * Toggles the flashlight on click by reading the current flag from the camera settings and asking
 * the presenter to set the opposite value.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.view.View
import com.mitavik.mobile.uicomponents.CaptureView

internal class FlashlightClickHandler(
    private val presenter: DataCaptureViewPresenter,
    private val cameraSettings: CaptureView.CameraSettings
) : (View) -> Unit {

    override fun invoke(view: View) {
        presenter.setFlashlightEnabled(cameraSettings, !cameraSettings.isFlashlightEnabled)
    }
}
