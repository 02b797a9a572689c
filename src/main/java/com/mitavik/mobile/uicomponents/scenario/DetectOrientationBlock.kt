/*
 * Detects the text orientation of a captured bitmap, stores the angle in the session and passes it
 * to SetTextOrientationBlock on the background handler dispatcher when one is set. All the work
 * runs inside one try, so any Exception leaves -2 in session.textOrientation instead of reaching
 * the caller.
 */
package com.mitavik.mobile.uicomponents.scenario

import android.graphics.Bitmap
import com.mitavik.mobile.uicomponents.internal.scenario.data.ImageCaptureProfile
import com.mitavik.mobile.uicomponents.internal.utils.Logger
import kotlinx.coroutines.withContext

internal suspend fun DataCaptureScenario.detectOrientationBlock(
    dataCapture: DataCaptureScenario,
    needCopy: Boolean,
    bitmap: Bitmap,
    imageCaptureProfile: ImageCaptureProfile,
    orientationTransform: (Int) -> Int,
    session: DataCaptureScenario.Session
) {
    try {
        Logger.i("DataCaptureScenario", ":DC: Start OrientationDetection:")

        var image = bitmap
        if (needCopy) {
            // The copy is read-only and belongs to this function, so only the copy is recycled
            // below and the caller's bitmap is left alone.
            image = image.copy(image.config, false)
        }

        val imagingCore = engine.createImagingCoreAPI()
        // The finally closes the imaging core whether detection returns or throws, and it swallows
        // errors from close so they cannot replace the result. A null result skips
        // orientationTransform, and the angle becomes 0.
        val textOrientation = (try {
            dataCapture.determineOrientation(
                image,
                dataCapture.areaOfInterest,
                imageCaptureProfile.documentSize,
                imagingCore
            )?.let { orientationTransform(it) }
        } finally {
            try {
                if (imagingCore != null) {
                    imagingCore.close()
                }
            } catch (e: Throwable) {
                // Errors while closing the imaging core are ignored
            }
        }) ?: 0
        if (needCopy) {
            image.recycle()
        }
        Logger.i(
            "DataCaptureScenario",
            ":DC: End OrientationDetection: angle: $textOrientation time: ${dataCapture.timeElapsed(session.imageCapturedTimestamp)}"
        )
        session.textOrientation.set(textOrientation)
        // With no handler dispatcher, the angle is only stored in the session.
        handlerBackgroundDispatcher?.let {
            withContext(it) {
                SetTextOrientationBlock(
                    dataCapture,
                    textOrientation,
                    null
                )
            }
        }
    } catch (e: Exception) {
        // -2 marks a failed orientation detection
        session.textOrientation.set(-2)
    }
}
