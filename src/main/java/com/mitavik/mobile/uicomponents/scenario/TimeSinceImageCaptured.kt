/*
 * Measures time from the session's image-captured timestamp to a given timestamp via
 * scenario.timeElapsed, and yields 0 when there is no session.
 */
package com.mitavik.mobile.uicomponents.scenario

private class TimeSinceImageCaptured(
    private val scenario: DataCaptureScenario
) : (Number) -> Float {
    override fun invoke(timestamp: Number): Float =
        scenario.session?.let { session ->
            scenario.timeElapsed(
                session.imageCapturedTimestamp,
                timestamp.toLong()
            )
        } ?: 0F
}
