/*
 * Locks the UI, then loads the picked image and opens the crop screen on the background
 * dispatcher. A failure stops the scenario, unlocks the UI and reports the error.
 */
package com.mitavik.mobile.uicomponents.scenario

import android.content.Context
import android.net.Uri

internal suspend fun DataCaptureScenario.pickImageFromGallery(context: Context, uri: Uri) {
    try {
        presenter.setUiLocked(locked = true)

        // Without a background dispatcher yet, loading is deferred until it is initialized
        val dispatcher = handlerBackgroundDispatcher
            ?: run {
                // The loader is a function of the dispatcher, so it is stored to run later, and
                // the UI stays locked meanwhile.
                onDispatcherInitialized = loadImageAndOpenCropFragment(context, uri)
                return
            }

        loadImageAndOpenCropFragment(context, uri)(dispatcher)
    } catch (e: Exception) {
        stopOnError(e)
        presenter.setUiLocked(locked = false)
        scenarioCallback?.onError(e)
    }
}
