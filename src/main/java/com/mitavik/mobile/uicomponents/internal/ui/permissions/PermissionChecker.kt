/*
 * Contract for checking permissions, asking whether to show a rationale, and requesting
 * permissions. Results are passed to a listener held through a WeakReference, so the checker does
 * not keep it alive.
 */
package com.mitavik.mobile.uicomponents.internal.ui.permissions

import java.lang.ref.WeakReference

/**
 * Interface for permission handling logic
 */
interface PermissionChecker {
    interface PermissionListener {
        fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ): Boolean
    }

    fun checkPermission(permission: String): Int

    fun requestPermissions(permissions: Array<String>, requestCode: Int)

    fun setListener(listenerWeakRef: WeakReference<PermissionListener>?)

    fun shouldShowRequestPermissionRationale(permission: String): Boolean
}
