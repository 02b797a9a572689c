/*
 * Checks and requests runtime permissions on behalf of a View, reaching the hosting activity
 * through the view's context. A request goes through a headless fragment kept under one fixed tag,
 * in either the support or the framework fragment manager. That fragment is given this checker.
 * Results passed to onRequestPermissionsResult go to a listener held only weakly. If no activity
 * can be found, the request is answered at once with every permission denied. setListener has to
 * be called beforehand, or those results are dropped.
 */
package com.mitavik.mobile.uicomponents.internal.ui.permissions

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.mitavik.mobile.uicomponents.internal.ui.tryGetActivityFromViewContext
import java.lang.ref.WeakReference

class ViewPermissionCheckerImpl(private val view: View) : PermissionChecker {

    /**
     * Held weakly so this checker does not keep the listener alive; while it is null or cleared,
     * results are dropped and false is returned.
     */
    private var listenerWeakRef: WeakReference<PermissionChecker.PermissionListener>? = null

    //region PermissionChecker implementation
    override fun checkPermission(permission: String): Int {
        // The Elvis guard throws IllegalStateException rather than passing a null context into
        // ContextCompat.
        return ContextCompat.checkSelfPermission(view.context ?: throw IllegalStateException("View is not attached to context"), permission)
    }

    /**
     * Processes the call of [Activity.onRequestPermissionsResult].
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        listenerWeakRef?.get()?.onRequestPermissionsResult(requestCode, permissions, grantResults) ?: false

    override fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        val activity: Activity? = view.context.tryGetActivityFromViewContext()
        if (activity == null) {
            // Without an activity nothing can be requested, so each permission is reported as -1
            // (PackageManager.PERMISSION_DENIED); two permissions give [-1, -1].
            onRequestPermissionsResult(requestCode, permissions, IntArray(permissions.size) { -1 })
            return
        }

        (activity as? FragmentActivity)?.let {
            val fragmentManager = it.supportFragmentManager
            // Reusing the fragment found by tag stops repeated requests from adding duplicates; a
            // fragment of another type under this tag fails the cast, so a new one is added.
            var fragment = fragmentManager.findFragmentByTag(PERMISSION_FRAGMENT_TAG) as? SupportPermissionFragment
            if (fragment == null) {
                fragment = SupportPermissionFragment()
                // The transaction is not executed immediately, so the fragment may not be attached
                // yet when the request is dispatched below; the state-loss variant avoids an
                // exception once the activity state is saved.
                fragmentManager.beginTransaction().add(fragment, PERMISSION_FRAGMENT_TAG).commitAllowingStateLoss()
            }

            fragment.setPermissionChecker(this)
            fragment.dispatchRequestPermissionsWhenFragmentReady(permissions, requestCode)
        } ?: {
            val fragmentManager = activity.fragmentManager
            var fragment = fragmentManager.findFragmentByTag(PERMISSION_FRAGMENT_TAG) as? DeprecatedPermissionFragment
            if (fragment == null) {
                fragment = DeprecatedPermissionFragment()
                fragmentManager.beginTransaction().add(fragment, PERMISSION_FRAGMENT_TAG).commitAllowingStateLoss()
            }

            fragment.setPermissionChecker(this)
            fragment.dispatchRequestPermissionsWhenFragmentReady(permissions, requestCode)
        }()
    }

    override fun setListener(listenerWeakRef: WeakReference<PermissionChecker.PermissionListener>?) {
        this.listenerWeakRef = listenerWeakRef
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        // Returns false when no activity is found.
        return view.context.tryGetActivityFromViewContext()?.let {
            ActivityCompat.shouldShowRequestPermissionRationale(it, permission)
        } ?: false
    }
    //endregion

    companion object {
        /**
         * Both fragment kinds share this tag.
         */
        const val PERMISSION_FRAGMENT_TAG = "VIEW_PERMISSION_CHECKER_FRAGMENT_TAG"
    }
}
