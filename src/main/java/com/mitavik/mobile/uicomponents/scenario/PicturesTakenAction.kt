/*
 * Turns a stored PhotoCaptureResult into an ImageCaptureFrame and hands it to the scenario as an
 * image capture event when run.
 */
package com.mitavik.mobile.uicomponents.scenario

import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureFrame
import com.mitavik.mobile.uicomponents.internal.ui.camera.PhotoCaptureResult

private class PicturesTakenAction(
    private val scenario: DataCaptureScenario,
    private val result: PhotoCaptureResult
) {
    suspend fun run() {
        // The frame is built on each run, not when the action is constructed.
        val frame = ImageCaptureFrame(result)
        scenario.onImageCaptureEvent(frame)
    }
}
