/*
 * Handles taps on the stateful capture button by flagging manual capture for animation, then
 * starting or stopping the presenter based on the button's current state.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.view.View
import com.mitavik.mobile.uicomponents.internal.ui.widget.StateCaptureButton

internal class CaptureButtonClickListener(
    private val presenter: DataCaptureViewPresenter,
    private val captureButton: StateCaptureButton
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Set on every tap, before either branch runs.
        presenter.shouldAnimateManualCapture = true
        when (captureButton.state) {
            StateCaptureButton.State.START -> presenter.onStart()
            StateCaptureButton.State.STOP -> presenter.onStop()
        }
    }
}
