/*
 * Hands a captured bitmap, its orientation and boundary to the scenario's crop-and-recognize step
 * as a coroutine on the background dispatcher, so the caller is not blocked.
 */
package com.mitavik.mobile.uicomponents.scenario

import android.graphics.Bitmap

import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageProcessCallback

import kotlinx.coroutines.launch

/**
 * Callback that crops and recognizes the captured image asynchronously.
 */
internal class CropPreviewCallback(
    private val scenario: DataCaptureScenario
) : (Bitmap, Int, List<*>, ImageProcessCallback) -> Unit {
    override fun invoke(
        image: Bitmap,
        finalOrientation: Int,
        boundary: List<*>,
        cropCallback: ImageProcessCallback
    ) {
        // Without a background dispatcher the request is dropped silently and cropCallback is
        // never called.
        val backgroundDispatcher = scenario.handlerBackgroundDispatcher ?: return
        scenario.coroutineScope.launch(backgroundDispatcher) {
            scenario.cropAndRecognizeImage(image, finalOrientation, boundary, cropCallback)
        }
    }

}
