/*
 * Locks the presenter's UI and also disables cancelling.
 */
package com.mitavik.mobile.uicomponents.scenario

private fun DataCaptureScenario.lockUiForCapture() {
    presenter.setUiLocked(
        locked = true,
        allowCancel = false
    )
}
