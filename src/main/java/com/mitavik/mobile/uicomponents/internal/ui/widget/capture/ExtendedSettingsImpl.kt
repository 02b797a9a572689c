/*
 * Stores extra permissions and a permission-result callback set through ExtendedSettings, and
 * exposes both through plain getters.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import androidx.core.app.ActivityCompat
import com.mitavik.mobile.uicomponents.CaptureView

internal class ExtendedSettingsImpl : CaptureView.ExtendedSettings {
    private var permissionCallback: ActivityCompat.OnRequestPermissionsResultCallback? = null

    /**
     * Empty until it is set. The array is kept as passed, not copied.
     */
    private var additionalPermissions: Array<String> = emptyArray()

    override fun setAdditionalPermissions(permissions: Array<String>) {
        additionalPermissions = permissions
    }

    override fun setRequestPermissionsResultCallback(callback: ActivityCompat.OnRequestPermissionsResultCallback) {
        permissionCallback = callback
    }

    fun getAdditionalPermissions(): Array<String> = additionalPermissions

    /**
     * Null until setRequestPermissionsResultCallback has been called.
     */
    fun getCallback(): ActivityCompat.OnRequestPermissionsResultCallback? = permissionCallback
}
