/*
 * Forwards taps on the manual capture control to the presenter's manual capture action.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.view.View

internal class ManualCaptureClickListener(private val presenter: DataCaptureViewPresenter) : View.OnClickListener {

    override fun onClick(view: View?) {
        presenter.onManualCapture()
    }
}
