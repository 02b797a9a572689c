/*
 * Starts or restarts the image service for a scenario on its background dispatcher, then records
 * the resulting session, capture profile and start time on the scenario. An existing session is
 * reused only when it has a service, restart is requested and capture settings exist; otherwise
 * the old session is cleared and a new one is created. Any exception is reported to the scenario
 * callback and stops the scenario.
 */
package com.mitavik.mobile.uicomponents.scenario

import android.content.Context
import android.graphics.Rect

import com.mitavik.mobile.uicomponents.internal.scenario.data.ImageCaptureProfile
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraPreviewInfo
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraRawDataProxy
import com.mitavik.mobile.uicomponents.internal.ui.camera.view.AutoFitTexturePosition
import com.mitavik.mobile.uicomponents.internal.utils.Logger
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario.ServiceBehavior
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario.Session

import kotlinx.coroutines.withContext

internal suspend fun startImageServiceTask(
    scenario: DataCaptureScenario,
    currentSession: Session?,
    behavior: ServiceBehavior,
    currentCaptureSettings: ImageCaptureProfile?,
    cameraPreviewInfo: CameraPreviewInfo,
    cameraPosition: AutoFitTexturePosition,
    shouldStartImageService: Boolean,
    context: Context,
    rawDataProxy: CameraRawDataProxy
) {
    try {
        // Read before switching dispatcher, so the presenter is accessed in the calling
        // coroutine's context.
        val areaOfInterest: Rect = scenario.presenter.uiAreaOfInterest
        // With no background dispatcher nothing is started and the scenario's fields are left
        // unchanged.
        val backgroundDispatcher = scenario.handlerBackgroundDispatcher ?: return
        withContext(backgroundDispatcher) {
            Logger.i(
                "DataCaptureScenario", ":DC: $scenario ProcessorCount ${Runtime.getRuntime().availableProcessors()}"
            )
            val (session, inputFormat) =
                if (currentSession?.service != null &&
                    behavior == ServiceBehavior.RESTART &&
                    currentCaptureSettings != null
                ) {
                    // A session that is already capturing is left alone: returning here skips the
                    // timestamp and field updates below.
                    if (currentSession.isCaptureRunning) {
                        return@withContext
                    }
                    scenario.startImageService(
                        cameraPreviewInfo, areaOfInterest, cameraPosition,
                        currentSession, shouldStartImageService
                    )
                    currentSession to currentCaptureSettings
                } else {
                    // For example, behavior RESTART with no capture settings still takes this
                    // branch, so the session is cleared before a new one is created.
                    scenario.clearSession(behavior)
                    scenario.createAndStartImageService(
                        context,
                        areaOfInterest,
                        cameraPosition,
                        cameraPreviewInfo,
                        rawDataProxy,
                        shouldStartImageService
                    )
                }
            scenario.session = session
            scenario.imageCaptureProfile = inputFormat
            session.startCaptureTimestamp.set(System.currentTimeMillis())
        }
    } catch (exception: Exception) {
        scenario.scenarioCallback?.onError(exception)
        scenario.stop()
    }
}
