/*
 * Wraps a DataCaptureScenario as a function value that forwards each DataCaptureEvent to its
 * onDataCaptureEvent handler.
 */
package com.mitavik.mobile.uicomponents.scenario

import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureEvent

private class DataCaptureEventCallback(
    private val scenario: DataCaptureScenario
) : (DataCaptureEvent) -> Unit {
    override fun invoke(event: DataCaptureEvent) = scenario.onDataCaptureEvent(event)
}
