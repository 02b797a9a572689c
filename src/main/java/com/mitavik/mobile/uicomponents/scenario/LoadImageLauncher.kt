/*
 * A function object that, when called with a dispatcher, launches a coroutine in the scenario's
 * scope. The coroutine loads the image from the uri, finds its angle, then opens the crop preview
 * on the main thread. The returned Job lets the caller cancel the load.
 */
package com.mitavik.mobile.uicomponents.scenario

import android.content.Context
import android.net.Uri
import com.mitavik.mobile.uicomponents.internal.scenario.common.captureImageFromUri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LoadImageLauncher(scenario: DataCaptureScenario, context:Context, uri:Uri): (CoroutineDispatcher) -> Job {
    private val scenario = scenario
    private val context = context
    private val uri = uri

    override fun invoke(dispatcher: CoroutineDispatcher): Job {
        return scenario.coroutineScope.launch(dispatcher) {
            // The imaging core is closed before switching to the main thread
            val (image, angle) = scenario.engine.createImagingCoreAPI().use { imagingCoreAPI ->
                val image = captureImageFromUri(context, uri, imagingCoreAPI, scenario.settingsRepository.image)
                // For ID capture with orientation detection turned off, the angle is fixed at 0.
                // Otherwise the whole image is checked with no area of interest and any document
                // size, and a null result becomes 0.
                val angle = if (scenario.isIdCapture && !scenario.isTextOrientationDetectionEnabled.get())
                    0 else scenario.determineOrientation(image.bitmap, null, ImageCaptureScenario.DocumentSize.ANY, imagingCoreAPI) ?: 0
                image to angle
            }
            withContext(Dispatchers.Main.immediate) {scenario.openCropPreviewScreen(image.bitmap, image.documentBoundaryData?.documentBoundary, angle)}
        }
    }
}
