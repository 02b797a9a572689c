/*
 * Operations a capture view implements: permission rationale and settings, temporary tips, camera
 * initializing, error and permission states, dialog dismissal, and its root layout.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import android.widget.FrameLayout

internal interface CaptureViewContract {
    fun showPermissionRationaleDialog()

    fun openPermissionSettings()

    fun showTemporaryTip(text: String, duration: Long)

    fun showCameraInitializing()

    fun showCameraError()

    fun showCameraNeedPermission()

    fun showGrantPermissionInSettingsDialog()

    fun hideCameraNeedPermission()

    fun dismissAllDialogs()

    val rootLayout: FrameLayout
}
