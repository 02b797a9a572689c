/*
 * Fragment-side contract through which a ViewPermissionCheckerImpl sends permission requests and
 * gets their results.
 */
package com.mitavik.mobile.uicomponents.internal.ui.permissions

internal interface PermissionFragment {
    fun dispatchRequestPermissionsWhenFragmentReady(permissions: Array<String>, requestCode: Int)
    fun setPermissionChecker(checker: ViewPermissionCheckerImpl)
}
