/*
 * Measures time from the session's recognition-start timestamp to a given timestamp via
 * scenario.timeElapsed, and yields 0 when there is no session.
 */
package com.mitavik.mobile.uicomponents.scenario

internal class TimeSinceRecognitionStart(
    private val scenario: DataCaptureScenario
) : (Number) -> Float {
    override fun invoke(timestamp: Number): Float =
        scenario.session?.let { session ->
            scenario.timeElapsed(
                session.startRecognitionTimestamp,
                timestamp.toLong()
            )
        } ?: 0F
}
