/*
 * Forwards taps on the close control to the presenter's close handling and ignores the view.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.view.View

internal class CloseClickListener(private val presenter: DataCaptureViewPresenter) : View.OnClickListener {

    override fun onClick(view: View?) {
        presenter.onClose()
    }
}
