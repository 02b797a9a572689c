/*
 * Platform android.app Fragment that carries permission requests for a ViewPermissionCheckerImpl
 * by passing each call to a DispatchedFragmentPermissionDelegate. A request made before the
 * fragment is added is held by the delegate and sent from onAttach. Results go to the checker that
 * was set last.
 */
package com.mitavik.mobile.uicomponents.internal.ui.permissions

import android.app.Fragment
import android.content.Context
import com.mitavik.mobile.uicomponents.internal.utils.SdkVersionUtils

@Suppress("DEPRECATION")
internal class DeprecatedPermissionFragment : Fragment(), PermissionFragment {
    private val delegate = DispatchedFragmentPermissionDelegate(
        requestPermissions = { permissions: Array<String>, requestCode: Int ->
            if (SdkVersionUtils.hasMarshmallow()) {
                // requestPermissions is called only on Marshmallow or later; on older versions
                // this lambda does nothing.
                requestPermissions(permissions, requestCode)
            }
        },
        isAdded = { isAdded }
    )

    override fun dispatchRequestPermissionsWhenFragmentReady(permissions: Array<String>, requestCode: Int) {
        delegate.dispatchRequestPermissionsWhenReady(permissions, requestCode)
    }

    override fun onAttach(context: Context?) {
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
