/*
 * Finishes a successful capture by stopping the scenario, filling the progress display and
 * reporting the result.
 */
package com.mitavik.mobile.uicomponents.scenario

import kotlinx.coroutines.delay

internal suspend fun DataCaptureScenario.completeCaptureSuccess(result: DataCaptureScenario.Result) {
    state.phase = DataCaptureScenario.CaptureState.Phase.IMAGE_CAPTURE
    stopInternal(stopCaptureOnly = false)
    presenter.showProgress(1f, null)
    // Let the progress animation finish before reporting the result
    delay(presenter.progressAnimationFinishDuration)
    presenter.onDataCaptured()
    presenter.showResultMessage(true)
    presenter.setUiLocked(false)
    // Runs last, after the UI is unlocked, and is skipped when no callback is set.
    scenarioCallback?.onDataCaptured(result)
}
