/*
 * Turns per-frame callbacks from the text and data capture services into progress, success,
 * failure and error events for one listener. Both onFrameProcessed overloads wrap their arrays in
 * a Result and pass it to onFrameProcessedCommon, which counts the frame, accepts or rejects it,
 * reports progress, and ends the session on a Stable status or when the frame limit is reached.
 * addFrame or storeFrames must run first to set the frame limit, manual mode and last frame; reset
 * clears the frame and limit once a session ends.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import androidx.annotation.WorkerThread
import com.mitavik.mobile.rtr.DataCapture
import com.mitavik.mobile.rtr.IDataCaptureService
import com.mitavik.mobile.rtr.IRecognitionService
import com.mitavik.mobile.rtr.ITextCaptureService
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.TEXT_DATA_SCHEME
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.getResultFromDataService
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.getResultFromTextService
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.toScenarioDataScheme
import com.mitavik.mobile.uicomponents.internal.utils.Logger
import java.nio.ByteBuffer

internal class DataSdkCallback(
    private val captureEventListener: (DataCaptureEvent) -> Unit,
    private val recognitionTimer: (Long) -> Float,
    private val totalTimer: (Long) -> Float
) : ITextCaptureService.Callback, IDataCaptureService.Callback {

    /**
     * While false, onFrameProcessedCommon returns at once, so frames are neither counted nor
     * reported.
     */
    private var isEnabled = true
    private var isManualCapture = false
    /**
     * Zero after reset; because the count is at least 1 once incremented, only a Stable status can
     * end a session until a new limit is set.
     */
    private var frameLimit: Int = 0
    private var recognizedFrameCount: Int = 0
    private var lastFrame: ByteBuffer? = null

    @WorkerThread
    fun addFrame(frame: ByteBuffer, frameNumber: Int, frameCount: Int) {
        // Frame number 0 starts a manual session, so the count restarts and the limit becomes
        // frameCount; later frames only replace lastFrame.
        if (frameNumber == 0) {
            isManualCapture = true
            recognizedFrameCount = 0
            frameLimit = frameCount
        }
        lastFrame = frame
    }

    override fun onError(exception: Exception) {
        captureEventListener.invoke(DataCaptureError(filterException(exception)))
    }

    override fun onFrameProcessed(
        textLines: Array<ITextCaptureService.TextLine>?,
        status: IRecognitionService.ResultStabilityStatus,
        warning: IRecognitionService.Warning?
    ) {
        // A null array gives a null result, which is never accepted but still counts toward the
        // frame limit.
        val r = if (textLines != null) (Result.Text(textLines)) else null
        onFrameProcessedCommon(r, status, warning)
    }

    override fun onFrameProcessed(
        dataScheme: DataCapture.DataScheme?,
        dataFields: Array<DataCapture.DataField>?,
        status: IRecognitionService.ResultStabilityStatus,
        warning: IRecognitionService.Warning?
    ) {
        val r = if (dataScheme != null && dataFields != null) (Result.Data(dataScheme, dataFields)) else null
        onFrameProcessedCommon(r, status, warning)
    }

    sealed class Result {
        class Text(val textLines: Array<ITextCaptureService.TextLine>) : Result()
        class Data(val scheme: DataCapture.DataScheme, val dataFields: Array<DataCapture.DataField>) : Result()
    }

    fun onFrameProcessedCommon(
        result: Result?,
        status: IRecognitionService.ResultStabilityStatus,
        warning: IRecognitionService.Warning?
    ) {
        if (!isEnabled) return

        // Incremented before any decision, so rejected and empty frames also use up the limit.
        recognizedFrameCount += 1
        val time = System.currentTimeMillis()

        Logger.i("DataSdkCallback", ":DC: End Recognition: i: $recognizedFrameCount/$frameLimit recognition: ${recognitionTimer(time)} total ${totalTimer(time)} merger: $status")

        val accepted = if (result != null) {
            val emptyResult = when (result) {
                is Result.Text -> result.textLines.isEmpty()
                is Result.Data -> result.dataFields.isEmpty()
            }
            if (emptyResult) {
                Logger.i("DataSdkCallback", ":DC: decision: empty:")
                false
            } else if ((status == IRecognitionService.ResultStabilityStatus.Tentative && recognizedFrameCount >= 3) && !isManualCapture) {
                Logger.i("DataSdkCallback", ":DC: decision: no_progress:")
                false
            } else if (status == IRecognitionService.ResultStabilityStatus.NotReady) {
                Logger.i("DataSdkCallback", ":DC: decision: trash:")
                false
            } else {Logger.i("DataSdkCallback", ":DC: decision: ok:"); true }
        } else {false}

        if (accepted){
            // Only accepted frames report progress; for example, an accepted Available frame sends
            // 0.6.
            val progress = when (status) {
                IRecognitionService.ResultStabilityStatus.NotReady -> 0.0f
                IRecognitionService.ResultStabilityStatus.Tentative -> 0.2f
                IRecognitionService.ResultStabilityStatus.Verified -> 0.4f
                IRecognitionService.ResultStabilityStatus.Available -> 0.6f
                IRecognitionService.ResultStabilityStatus.TentativelyStable -> 0.95f
                IRecognitionService.ResultStabilityStatus.Stable -> 1f
            }
            captureEventListener(DataCaptureProgress(progress, warning))

            // Finishes on Stable or on the last allowed frame; with a limit of 5, an accepted
            // fifth frame at Available sends progress 0.6, then success or failure.
            if (status == IRecognitionService.ResultStabilityStatus.Stable 
                || (recognizedFrameCount == frameLimit)) {
                status.run {
                    val frame = lastFrame
                    if (frame != null) {
                        // Accepted results are never null, so the else branch is not reached from
                        // here.
                        val res = when (result) {
                            is Result.Data -> getResultFromDataService(result.scheme, result.dataFields)
                            is Result.Text -> getResultFromTextService(result.textLines)
                            else -> throw Exception()
                        }
                        // State is cleared before the listener is called, so any new session
                        // started from the listener is not wiped.
                        this@DataSdkCallback.reset()
                        captureEventListener(DataCaptureSuccess(res.first, res.second, frame))
                    } else { //no frame exists
                        val resultUnsuccessful = when (result) {
                            is Result.Data -> toScenarioDataScheme(result.scheme)
                            else -> TEXT_DATA_SCHEME
                        }
                        this@DataSdkCallback.reset()
                        captureEventListener(DataCaptureFailed(resultUnsuccessful, null))
                    }
                    // Returning here skips the limit check below, so one frame never sends two
                    // final events.
                    return
                }
            }
        }

        // Reached at the limit only by rejected frames, since accepted ones returned above; a null
        // result falls back to TEXT_DATA_SCHEME.
        if (recognizedFrameCount == frameLimit) { //recognition limit reached, give up
            val resultUnsuccessful = when (result) {
                is Result.Data -> toScenarioDataScheme(result.scheme)
                else -> TEXT_DATA_SCHEME
            }
            val frame = lastFrame
            this@DataSdkCallback.reset()
            captureEventListener(DataCaptureFailed(resultUnsuccessful, frame))
        }
    }

    @WorkerThread
    fun storeFrames(frames: Array<ByteBuffer>, isManual: Boolean) = frames.run {
        recognizedFrameCount = 0
        isManualCapture = isManual
        lastFrame = frames.lastOrNull()
        frameLimit = frames.size
    }

    override fun onRequestLatestFrame(frame: ByteArray) {}

    companion object {
        /**
         * Only this exact message is wrapped; every other exception is passed on unchanged.
         */
        fun filterException(exception: Exception): Exception =
                if (exception.message == "dataFields must not be null") {
            Exception("No fields corresponding to the chosen profile.", exception)
        } else exception
    }

    @WorkerThread
    fun setEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    @WorkerThread
    fun reset() {
        lastFrame = null
        frameLimit = 0
    }
}
