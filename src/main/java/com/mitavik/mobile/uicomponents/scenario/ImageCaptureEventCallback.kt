/*
 * Wraps a DataCaptureScenario as a function value that forwards each ImageCaptureEvent to its
 * onImageCaptureEvent handler.
 */
package com.mitavik.mobile.uicomponents.scenario

import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureEvent

private class ImageCaptureEventCallback(
    private val scenario: DataCaptureScenario
) : (ImageCaptureEvent) -> Unit {
    override fun invoke(event: ImageCaptureEvent) = scenario.onImageCaptureEvent(event)
}
