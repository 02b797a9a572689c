/*
 * Relays area-of-interest view events to the presenter. The start and end of a change go to the
 * presenter's area-of-interest listener. Each new rectangle resizes the corners-with-progress view
 * and moves the tip view's top to the rectangle's bottom edge.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.graphics.Rect
import com.mitavik.mobile.uicomponents.internal.ui.widget.AreaOfInterestView

internal class AreaOfInterestChangeListener(private val presenter: DataCaptureViewPresenter) : AreaOfInterestView.Listener {

    override fun onChangeEnded() {
        presenter.areaOfInterestListener.onAreaOfInterestChangeEnded()
    }

    override fun onChangeStarted() {
        presenter.areaOfInterestListener.onAreaOfInterestChangeStarted()
    }

    override fun onChanged(areaOfInterest: Rect) {
        presenter.cornersWithProgressView?.setRect(areaOfInterest)
        presenter.tipView?.moveTopToY(areaOfInterest.bottom)
    }

    override fun onDelayedAreaCalculated(areaOfInterest: AreaOfInterestView.AreaOfInterest?, areaOfInterestRect: Rect) {
        presenter.cornersWithProgressView?.setRect(areaOfInterestRect)
        // The rectangle is always applied to the corners view, but the listener and the tip view
        // are updated only when an area is passed.
        if (areaOfInterest != null) {
            presenter.areaOfInterestListener.onAreaOfInterestPossibleChange()
            presenter.tipView?.moveTopToY(areaOfInterestRect.bottom)
        }
    }
}
