package com.mitavik.mobile.uicomponents.internal.ui.permissions

/*
    Delegate for the Fragment request permission.
    It is shared by the android.app and androidx permission fragments.

     - A request made before the fragment is added is kept and dispatched on attach

     - Request results are forwarded to the checker
 */

internal class DispatchedFragmentPermissionDelegate(
    private val requestPermissions: (Array<String>, Int) -> Unit,
    private val isAdded: () -> Boolean
) {
    private var permissions: Array<String> = arrayOf()
    private var requestCode: Int = 0
    private var checker: ViewPermissionCheckerImpl? = null
    private var hasDispatchedPermissionRequest = false

    /**
     * Requests at once when added; otherwise keeps only the latest request, so an earlier pending
     * one is overwritten.
     */
    fun dispatchRequestPermissionsWhenReady(permissions: Array<String>, requestCode: Int) {
        if (isAdded()) {
            requestPermissions(permissions, requestCode)
        } else {
            hasDispatchedPermissionRequest = true
            this.permissions = permissions
            this.requestCode = requestCode
        }
    }

    fun onAttach() {
        if (hasDispatchedPermissionRequest) {
            // Cleared before requesting, so a later attach does not repeat the request.
            hasDispatchedPermissionRequest = false
            requestPermissions(permissions, requestCode)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results that arrive before a checker is set are dropped.
        checker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun setChecker(checker: ViewPermissionCheckerImpl) {
        this.checker = checker
    }
}
