/*
 * Logs the stop and clears the scenario's session, passing the service behavior through to
 * clearSession unchanged.
 */
package com.mitavik.mobile.uicomponents.scenario

import com.mitavik.mobile.uicomponents.internal.utils.Logger
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario.ServiceBehavior

internal fun stopServiceTask(
    scenario: DataCaptureScenario,
    behavior: ServiceBehavior
) {
    Logger.i("DataCaptureScenario", ":DC: Stopped:")
    scenario.clearSession(behavior)
}
