/*
 * A function object that calls restartIfInProgress on the scenario it receives.
 */
package com.mitavik.mobile.uicomponents.scenario

internal object RestartIfInProgress : (DataCaptureScenario) -> Unit {
    override fun invoke(scenario: DataCaptureScenario) {
        scenario.restartIfInProgress()
    }
}
