/*
 * Maps capture progress onto the upper half of the bar: progress 0.4 shows 0.5 + 0.2 = 0.7.
 */
package com.mitavik.mobile.uicomponents.scenario

import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureProgress

internal fun showCaptureProgress(progress: DataCaptureProgress, dataCapture: DataCaptureScenario) {
    dataCapture.presenter.showProgress(0.5f + progress.progress * 0.5f, progress.warning)
}
