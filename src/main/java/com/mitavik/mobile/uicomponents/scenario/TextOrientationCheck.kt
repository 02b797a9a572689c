/*
 * Runs the scenario's text orientation check for a session and profile, and gives it a block that
 * turns the session's pending capture result into the value that follows.
 */
package com.mitavik.mobile.uicomponents.scenario

import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureFailed

private class TextOrientationCheck(
    private val orientationCheck: OrientationCheck,
    private val textOrientation: Int
) {
    /**
     * The scenario, session and profile all come from the wrapped OrientationCheck, and run
     * returns whatever checkTextOrientation returns.
     */
    suspend fun run(): Any? = orientationCheck.scenario.run {
        val session = orientationCheck.session
        val imageCaptureProfile = orientationCheck.imageCaptureProfile

        checkTextOrientation(
            textOrientation,
            session,
            imageCaptureProfile
        ) l@{
            // A PendingResult is built into a result from its frame, scheme and fields, a
            // DataCaptureFailed is returned unchanged, and anything else, null included, yields
            // Unit.
            return@l when (val result = session.pendingCaptureResult) {
                is DataCaptureScenario.Session.PendingResult -> buildResult(
                    session,
                    imageCaptureProfile,
                    result.frame,
                    result.scheme,
                    result.fields
                )

                is DataCaptureFailed -> result
                else -> Unit
            }
        }
    }
}
