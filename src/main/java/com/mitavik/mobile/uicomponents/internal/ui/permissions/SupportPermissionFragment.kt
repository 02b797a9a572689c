/*
 * AndroidX counterpart of the platform permission fragment, forwarding request, attach and result
 * calls to a DispatchedFragmentPermissionDelegate. A request issued before attachment is sent once
 * onAttach runs.
 */
package com.mitavik.mobile.uicomponents.internal.ui.permissions

import android.content.Context
import androidx.fragment.app.Fragment

internal class SupportPermissionFragment : Fragment(), PermissionFragment {
    private val delegate = DispatchedFragmentPermissionDelegate(
        requestPermissions = { permissions: Array<String>, requestCode: Int ->
            requestPermissions(permissions, requestCode)
        },
        isAdded = { isAdded }
    )

    override fun dispatchRequestPermissionsWhenFragmentReady(permissions: Array<String>, requestCode: Int) {
        delegate.dispatchRequestPermissionsWhenReady(permissions, requestCode)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        delegate.onAttach()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun setPermissionChecker(checker: ViewPermissionCheckerImpl) {
        delegate.setChecker(checker)
    }
}
