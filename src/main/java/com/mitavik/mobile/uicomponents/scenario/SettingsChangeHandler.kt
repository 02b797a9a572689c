/*
 * Forwards settings-change flags to a scenario, where each true flag triggers its own presenter
 * notification and restartNeeded restarts work in progress.
 */
package com.mitavik.mobile.uicomponents.scenario

internal object SettingsChangeHandler : (DataCaptureScenario, Boolean, Boolean, Boolean, Boolean) -> Unit {

    override fun invoke(
        scenario: DataCaptureScenario,
        profileChanged: Boolean,
        areaOfInterestChanged: Boolean,
        languageChanged: Boolean,
        restartNeeded: Boolean
    ) = scenario.run {
        // The checks are independent, so one call can fire several of them, and all-false flags do
        // nothing.
        if (profileChanged) presenter.onProfileChanged()
        if (areaOfInterestChanged) presenter.onAreaOfInterestChanged()
        if (languageChanged) presenter.onLanguagesChanged()
        if (restartNeeded) restartIfInProgress()
    }

}
