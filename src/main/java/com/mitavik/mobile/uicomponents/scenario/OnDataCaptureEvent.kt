/*
 * Handles one data-capture event for the current session, and only while the scenario is RUNNING
 * with both a session and an image capture profile present. An error saves the collected frame,
 * releases frames, recreates the session and reports the error, while progress is forwarded on the
 * main thread. A success or a failure branches on the session's text orientation value. A known
 * value leads to a checked result, a restart or a failure report. A value of -1 parks the event in
 * pendingCaptureResult.
 */
package com.mitavik.mobile.uicomponents.scenario

import android.util.Size

import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureError
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureEvent
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureFailed
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureProgress
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureSuccess
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.shift
import com.mitavik.mobile.uicomponents.internal.utils.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun DataCaptureScenario.onDataCaptureEvent(event: DataCaptureEvent) {
    // Any state other than RUNNING drops the event without logging.
    if (state.state != DataCaptureScenario.CaptureState.State.RUNNING) return
    val session = this.session ?: return
    val settings = imageCaptureProfile ?: return
    val textOrientation = session.textOrientation
    when (event) {
        is DataCaptureError -> {
            Logger.i("DataCaptureScenario", ":DC: Error: " + timeElapsed(session.imageCapturedTimestamp))
            val frame = session.frameSaver?.complete(
                Size(session.dataWidth, session.dataHeight),
                textOrientation.get(),
                session.dataAreaOfInterest
            )
            if (frame != null) {
                // The frame callback must run on the main dispatcher, and immediate avoids a
                // re-dispatch when the code is already there.
                withContext(Dispatchers.Main.immediate) {
                    saveFramesOnErrorCallback.get()?.accept(frame)
                }
            }
            // Frames are released and the session is cleared before onCaptureError is called.
            releaseFrames(session)
            clearSession(DataCaptureScenario.ServiceBehavior.RECREATE)
            onCaptureError(event)
        }
        is DataCaptureProgress -> {
            withContext(Dispatchers.Main.immediate) {
                onCaptureProgress(event)
            }
        }
        is DataCaptureSuccess -> {
            session.dataCallback?.isEnabled = false
            session.callback?.isCaptured = true
            val image = event.frame
            val template = event.scheme
            val fields = event.fields
            // Field coordinates are shifted by the area of interest before any result is built.
            fields.shift(session.dataAreaOfInterest)
            val progress = textOrientation.get()
            // A value of -2 is checked as orientation 0, whereas -1 defers the result instead.
            if (progress == -2) {
                checkTextOrientation(0, session, settings) {
                    buildResult(session, settings, image, template, fields)
                }
            } else if (progress == -1) {
                // Orientation is not known yet: keep the result until it is
                session.pendingCaptureResult = DataCaptureScenario.Session.PendingResult(
                    image,
                    template,
                    fields
                )
            } else {
                checkTextOrientation(progress, session, settings) {
                    buildResult(session, settings, image, template, fields)
                }
            }
        }
        is DataCaptureFailed -> {
            val phase = state.phase
            // Only the data and manual capture phases may restart or defer on orientation, and any
            // other phase fails at once.
            if (phase == DataCaptureScenario.CaptureState.Phase.DATA_CAPTURE || phase == DataCaptureScenario.CaptureState.Phase.MANUAL_CAPTURE) {
                val orientation = textOrientation.get()
                val expectedOrientation = session.expectedTextOrientation
                // For example, with expected 0 and detected 2, the capture restarts with 2 instead
                // of failing.
                if (orientation >= 0 && orientation != expectedOrientation) {
                    restartDataCapture(session, orientation)
                } else {
                    if (orientation == -1) {
                        // The failure event itself becomes the pending result, just as a success
                        // does at -1.
                        session.pendingCaptureResult = event
                    } else {
                        onDataCaptureFailed(event, phase, session, settings)
                    }
                }
            } else {
                onDataCaptureFailed(event, phase, session, settings)
            }
        }
    }
}
