package com.mitavik.mobile.uicomponents.internal.scenario.data

import com.mitavik.mobile.rtr.IDataCaptureCoreAPI
import com.mitavik.mobile.rtr.IRecognitionCoreAPI
import com.mitavik.mobile.rtr.IRecognitionService

/**
 * One callback serves both the data capture and the text recognition APIs. Errors and the detected
 * orientation are kept here for the caller to read.
 */
internal class DataAPICallback(
    private val onProgress: ((progress: Float, warning: IRecognitionService.Warning?) -> Unit)?,
    private val onOrientation: ((orientation: Int) -> Unit)?
) : IDataCaptureCoreAPI.Callback, IRecognitionCoreAPI.TextRecognitionCallback {

    var exception: Exception? = null
    var orientation: Int? = null

    override fun onProgress(progress: Int, warning: IDataCaptureCoreAPI.Warning?): Boolean {
        // With an orientation listener, return true once the orientation is known.
        // Otherwise report the progress.
        return if (onOrientation != null && orientation != null) {
            true
        } else {
            // Engine progress of 0–100 becomes a 0–1 fraction, so 45 gives 0.45. The engine
            // warning is not forwarded.
            onProgress?.let { it(progress / 100f, null) }
            false
        }
    }

    override fun onError(e: Exception) {
        this.exception = e
    }

    override fun onTextOrientationDetected(orientation: Int) {
        // Stored before notifying, so later onProgress calls already see the orientation.
        this.orientation = orientation
        onOrientation?.let { it(orientation) }
    }

    override fun onProgress(progress: Int, warning: IRecognitionCoreAPI.Warning?): Boolean {
        // With an orientation listener, return true once the orientation is known.
        // Otherwise report the progress.
        return if (onOrientation != null && orientation != null) {
            true
        } else {
            onProgress?.let { it(progress / 100f, null) }
            false
        }
    }
}
