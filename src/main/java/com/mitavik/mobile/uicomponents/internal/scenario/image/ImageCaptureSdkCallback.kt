/*
 * Turns each engine frame result into events for a single listener. onFrameProcessed first tries
 * to finish. If the result has an image buffer, an acceptable portrait boundary (unless boundaries
 * are not required) and confirmed autofocus, it decodes a bitmap and sends ImageCaptureSuccess.
 * Otherwise it reports the live status boundary and feeds both checkers, which track acceptable
 * and not-acceptable frames across calls. setCaptured(true) stops all frame handling, and
 * setAutoFocus feeds focus results into the same autofocus checker.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

import android.graphics.Point
import android.util.Size

import androidx.annotation.AnyThread

import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.rtr.IImageCaptureService
import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageSettings
import com.mitavik.mobile.uicomponents.internal.scenario.image.checks.AutoFocusChecker
import com.mitavik.mobile.uicomponents.internal.scenario.image.checks.DocumentBoundaryConditionChecker
import com.mitavik.mobile.uicomponents.internal.scenario.image.checks.SdkNotSureTooLongChecker
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraPreviewInfo
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraRawDataProxy

import java.util.concurrent.atomic.AtomicBoolean

class ImageCaptureSdkCallback(
    private val engine: Engine,
    private val rawDataProxy: CameraRawDataProxy,
    private val cameraPreviewInfo: CameraPreviewInfo,
    private val settings: ImageSettings,
    private val captureEventListener: (ImageCaptureEvent) -> Unit,
    private val requireDocumentBoundary: Boolean = true
) : IImageCaptureService.Callback {
    /**
     * AtomicBoolean, so a value set by setCaptured from another thread is seen here; while true,
     * every frame is ignored.
     */
    private val isCaptured = AtomicBoolean(false)
    private val conditionChecker = DocumentBoundaryConditionChecker

    private val sdkNotSureTooLongChecker = SdkNotSureTooLongChecker()
    private val autoFocusChecker = AutoFocusChecker()

    override fun onFrameProcessed(
        status: IImageCaptureService.Status,
        result: IImageCaptureService.Result?
    ) {
        // if frame is captured, skip all further processing
        if (isCaptured.get()) return

        // if image capture is valid -> report success
        if (result != null
            && result.ImageBuffer != null
            && (!requireDocumentBoundary || result.DocumentBoundary != null
                    && conditionChecker.isConditionAcceptable(
                getDocumentBoundary(result.DocumentBoundary),
                settings
            ))
            && (autoFocusChecker.isAutoFocusSuccessful() || run {
                // Result is ready but autofocus is not confirmed
                captureEventListener(RequestAutoFocusEvent)
                // Returning false makes the success condition fail after the autofocus request, so
                // the frame falls through to the status path below.
                false
            })
        ) {
            // Converted again because the check above did not keep its converted boundary; this is
            // null only when boundaries are not required and the engine gave none.
            val documentBoundary = result.DocumentBoundary
                ?.let { getDocumentBoundary(it) }

            // use closes both the imaging API and the loaded image, so only the Bitmap outlives
            // this block; the preview orientation is passed to loadImage.
            val documentImage =
                engine.createImagingCoreAPI().use { documentCoreApi ->
                    documentCoreApi.loadImage(
                        result.ImageBuffer,
                        result.ImageWidth,
                        result.ImageHeight,
                        cameraPreviewInfo.orientation
                    ).use { it.toBitmap() }
                }

            captureEventListener(
                ImageCaptureSuccess(
                    bitmap = documentImage,
                    documentBoundaryData = documentBoundary,
                    buffer = result.ImageBuffer,
                    bestFrames = result.BestFrames,
                    relativeQuality = status.FrameRelativeQuality
                )
            )
            // Returning here skips the checker updates, so a success frame is counted as neither
            // acceptable nor not acceptable.
            return
        }

        // With no live boundary, both checkers record a not-acceptable frame, and only
        // DocumentBoundaryNotFound is sent, with no DocumentBoundaryFound.
        val requiredFoundBoundary = status.DocumentBoundary ?: run {
            sdkNotSureTooLongChecker.commitNotAcceptableCondition()
            autoFocusChecker.commitNotAcceptableCondition()
            captureEventListener(DocumentBoundaryNotFound)
            return
        }

        val documentBoundary = getDocumentBoundary(requiredFoundBoundary)
        val isAcceptableCondition =
            conditionChecker.isConditionAcceptable(documentBoundary, settings)

        if (isAcceptableCondition) {
            sdkNotSureTooLongChecker.commitAcceptableCondition()
            autoFocusChecker.commitAcceptableCondition()

            // Check SDK is not sure
            if (sdkNotSureTooLongChecker.isSdkNotSureTooLong()) {
                captureEventListener(NotSureTooLongEvent)
            }
            // Check autofocus
            else if (autoFocusChecker.shouldRequestAutoFocus()) {
                captureEventListener(RequestAutoFocusEvent)
            }
        } else {
            sdkNotSureTooLongChecker.commitNotAcceptableCondition()
            autoFocusChecker.commitNotAcceptableCondition()
        }

        // Sent for every frame with a live boundary, acceptable or not, after any NotSureTooLong
        // or autofocus event from above.
        captureEventListener(DocumentBoundaryFound(documentBoundary, isAcceptableCondition))
    }

    override fun onError(exception: Exception) {
        captureEventListener(ImageCaptureErrorEvent(exception))
    }

    override fun onRequestLatestFrame(byteArray: ByteArray) {
        // Hands the array supplied by the engine to the raw camera data proxy.
        rawDataProxy.addCallbackBuffer(byteArray)
    }

    @AnyThread
    fun setAutoFocus(isSuccess: Boolean, force: Boolean = false) {
        autoFocusChecker.setAutoFocus(isSuccess, force)
    }

    /**
     * Passing false resumes frame handling in onFrameProcessed.
     */
    fun setCaptured(isCaptured: Boolean) {
        this.isCaptured.set(isCaptured)
    }

    // Map to portrait mode
    private fun getDocumentBoundary(points: Array<Point>): DocumentBoundaryData =
        ImageBoundaryConverter.rotateDocumentBoundaryData(
            points,
            Size(cameraPreviewInfo.width, cameraPreviewInfo.height),
            cameraPreviewInfo.orientation
        )
}
