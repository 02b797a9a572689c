/*
 * Wraps a PhotoCaptureResult as an ImageCaptureEvent for the same listener.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

import com.mitavik.mobile.uicomponents.internal.ui.camera.PhotoCaptureResult

class ImageCaptureFrame(val result: PhotoCaptureResult) : ImageCaptureEvent()
