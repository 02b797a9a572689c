/*
 * Handles the pick-image tap by switching the flashlight off through the presenter, then handing
 * off to the presenter's gallery-picking delegate.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.view.View
import com.mitavik.mobile.uicomponents.CaptureView

internal class PickImageClickListener(
    private val presenter: DataCaptureViewPresenter,
    private val cameraSettings: CaptureView.CameraSettings
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Done before the pick starts, whatever the current flashlight state.
        presenter.setFlashlightEnabled(cameraSettings, false)
        presenter.pickImageFromGalleryDelegate()
    }
}
