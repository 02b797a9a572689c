/*
 * Tracks whether a capture scenario has its camera dependencies. setCameraReady stores them and
 * marks the scenario usable before calling onCameraReady. setCameraStop calls onCameraStop before
 * clearing both, so subclasses can read dependencies inside either callback.
 */
package com.mitavik.mobile.uicomponents.internal.scenario

import android.content.Context
import android.os.HandlerThread
import android.widget.FrameLayout

import androidx.annotation.MainThread

import com.mitavik.mobile.uicomponents.CaptureView
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFeaturesCompat
import com.mitavik.mobile.uicomponents.internal.ui.navigation.BackListener
import com.mitavik.mobile.uicomponents.internal.ui.navigation.ScreenNavigator
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.UISettings
import com.mitavik.mobile.uicomponents.scenario.CaptureScenario

/**
 * Base class for capture scenarios
 */
abstract class BaseCaptureScenario : CaptureScenario {
    /**
     * Bundles the camera, layout, settings, thread and navigation objects a scenario receives when
     * the camera becomes ready.
     */
    class Dependencies(
        val camera: CameraFeaturesCompat,
        val cameraSettings: CaptureView.CameraSettings,
        val rootLayout: FrameLayout,
        val uiSettings: UISettings,
        val handlerThread: HandlerThread,
        val context: Context,
        val screenNavigator: ScreenNavigator,
        val backListener: BackListener
    )

    private var dependenciesOrNull: Dependencies? = null

    /**
     * Throws IllegalStateException if read before setCameraReady or after setCameraStop.
     */
    @get:MainThread
    val dependencies: Dependencies
        get() = dependenciesOrNull ?: throw IllegalStateException("Dependencies are not ready")

    var isScenarioReadyToUse = false

    internal open fun setCameraReady(dependencies: Dependencies): Boolean {
        dependenciesOrNull = dependencies
        isScenarioReadyToUse = true
        onCameraReady()

        // The base implementation always reports success; overrides may return otherwise.
        return true
    }

    internal open fun setCameraStop() {
        onCameraStop()
        dependenciesOrNull = null
        isScenarioReadyToUse = false
    }

    @MainThread
    abstract fun onCameraReady()

    @MainThread
    abstract fun onCameraStop()

}
