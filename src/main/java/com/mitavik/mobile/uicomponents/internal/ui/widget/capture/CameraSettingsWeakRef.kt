/*
 * Wraps camera settings behind a weak reference and forwards every read and write of resolution,
 * flashlight support and flashlight state to the wrapped object. Once that object has been
 * garbage-collected, each member throws IllegalStateException with "Scenario has been disposed".
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import com.mitavik.mobile.uicomponents.CaptureView
import java.lang.ref.WeakReference

internal class CameraSettingsWeakRef(settings: CaptureView.CameraSettings) :
    CaptureView.CameraSettings {

    /**
     * The weak reference does not keep the settings reachable; get() returns null after they are
     * collected.
     */
    private val settingsRef: WeakReference<CaptureView.CameraSettings> = WeakReference(settings)

    override var resolution: CaptureView.CameraSettings.Resolution
        get() = settingsRef.get()?.resolution ?: error("Scenario has been disposed")
        set(value) {
            (settingsRef.get() ?: error("Scenario has been disposed")).resolution = value
        }

    override fun hasFlashlight() = settingsRef.get()?.hasFlashlight() ?: error("Scenario has been disposed")

    override var isFlashlightEnabled: Boolean
        get() = settingsRef.get()?.isFlashlightEnabled ?: error("Scenario has been disposed")
        set(value) {
            (settingsRef.get() ?: error("Scenario has been disposed")).isFlashlightEnabled = value
        }
}
