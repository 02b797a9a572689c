/*
 * Routes image capture events for a running session. Success results go to the success handler,
 * and errors clear the session and report. Manual frames are converted to NV21, numbered, and
 * passed to the data service, frame saver, data callback and progress bar. The first manual frame
 * also starts the data service at that frame's size and drops buffered frames. It may also launch
 * orientation detection.
 */
package com.mitavik.mobile.uicomponents.scenario

import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureError
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.normalizeAngle
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureErrorEvent
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureEvent
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureFrame
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureSuccess
import com.mitavik.mobile.uicomponents.internal.utils.Logger
import com.mitavik.mobile.uicomponents.internal.utils.getImmutableSize
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario.CaptureState
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario.ServiceBehavior
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario.Session.PendingImageResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun DataCaptureScenario.handleImageCaptureEvent(ev: ImageCaptureEvent) {
    // Events outside the RUNNING state, or with no profile or session, are dropped with no effect.
    if (state.state != CaptureState.State.RUNNING) return
    val profile = imageCaptureProfile ?: return
    val sess = session ?: return
    when (ev) {
        is ImageCaptureSuccess -> onImageCaptureSuccess(ev, sess, profile)
        is ImageCaptureFrame -> {
            val (nv21, yuvBuffer) = sess.nv21Converter.toNv21(ev.result.bitmap)
            // Pre-increment makes the first frame number 1, and the data service and callback get
            // zero-based indices through frameNumber - 1.
            val frameNumber = ++sess.frameNumber
            (sess.pendingImage as? PendingImageResult)?.bitmap?.recycle()
            Logger.i("DataCaptureScenario", ":DC: CapturedManual: $frameNumber: " + sess.startCaptureTimestamp.timeElapsed())
            if (frameNumber == 1) {
                val (width, height) = nv21.getImmutableSize()
                sess.isManual = true
                val service = checkNotNull(sess.captureService)
                // Orientation is detected unless this is an ID capture with detection turned off
                val shouldDetectOrientation = !isIdCapture || isTextOrientationDetectionEnabled.get()
                startDataService(
                    service = service,
                    session = sess,
                    screenWidth = width,
                    screenHeight = height,
                    shouldDetectOrientation = shouldDetectOrientation
                )
                sess.imageCapturedTimestamp.set(System.currentTimeMillis())
                // Buffers collected before the first manual frame go back to the pool before this
                // frame's buffer is added.
                sess.frames.forEach(byteBufferPool::release)
                sess.frames.clear()
                // The current orientation is saved here, before the reset to -1 below overwrites
                // it.
                sess.expectedTextOrientation = sess.textOrientation.get()
                if (shouldDetectOrientation) {
                    sess.textOrientation.set(-1)
                    sess.detectOrientationJob = detectOrientation(
                        nv21 = ev.result.bitmap,
                        session = sess,
                        profile = profile,
                        degreesConverter = { normalizeAngle(dependencies.camera.cameraPreviewInfo.orientation + it) }
                    )
                }
            }
            sess.pendingImage = PendingImageResult(ev.result.bitmap, ev.result.orientation, true)
            // The converter may return the incoming bitmap itself, which the pending image still
            // holds, so only a separate copy is recycled.
            if (nv21 !== ev.result.bitmap) {
                nv21.recycle()
            }
            sess.frames.add(yuvBuffer)
            sess.dataCallback?.addFrame(yuvBuffer, frameNumber - 1, 3)
            submitFrameToDataService(frameNumber - 1, yuvBuffer)
            sess.frameSaver?.addFrame(yuvBuffer)
            withContext(Dispatchers.Main.immediate) {
                // Each frame adds a sixth: frame 3 gives 1.5/3 = 0.5, and frame 6 gives 1.0.
                presenter.showProgress((frameNumber * 0.5f) / 3.toFloat(), null)
            }
        }
        is ImageCaptureErrorEvent -> {
            clearSession(ServiceBehavior.RECREATE)
            onCaptureError(ev.exception.let(::DataCaptureError))
        }
    }
}
