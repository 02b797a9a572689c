/*
 * Stops the scenario on the error, then forwards it to any scenario callback.
 */
package com.mitavik.mobile.uicomponents.scenario

private fun DataCaptureScenario.reportCaptureError(e: Exception) {
    stopOnError(e)
    scenarioCallback?.onError(e)
}
