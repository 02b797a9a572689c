/*
 * Suspends for 60 seconds, then clears the scenario's timeout job reference and turns auto capture
 * off.
 */
package com.mitavik.mobile.uicomponents.scenario

import com.mitavik.mobile.uicomponents.internal.utils.Logger

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

internal suspend fun runTimeout(
    scenario: DataCaptureScenario
) {
    // Cancelling the coroutine during this delay skips the reset below.
    delay(TimeUnit.SECONDS.toMillis(60))
    Logger.i("DataCaptureScenario", ":DC: Timeout timed out:")
    scenario.timeoutJob = null
    scenario.autoCaptureEnabled = false
}
