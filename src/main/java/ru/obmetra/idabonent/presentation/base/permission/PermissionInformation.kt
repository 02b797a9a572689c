/*
 * Builds a permission request: the on* methods store a callback and return the same instance for
 * chaining, and subscribe wraps it for a lifecycle owner and returns the requester.
 */
package ru.obmetra.idabonent.presentation.base.permission

import androidx.lifecycle.LifecycleOwner

/**
 * The permissions asked for together with the callbacks for the request result.
 */
open class PermissionInformation(
    val listPermission: List<Permission>,
    val permissionManager: PermissionManager
) {

    var granted: (() -> Unit)? = null
    var denied: (() -> Unit)? = null
    /**
     * rationale is handed a function, which it may invoke later.
     */
    var rationale: ((() -> Unit) -> Unit)? = null

    /**
     * Acts as a copy constructor: it shares the list and manager and takes the three callbacks as
     * they are set at that moment.
     */
    constructor(info: PermissionInformation) : this(info.listPermission, info.permissionManager) {
        granted = info.granted
        denied = info.denied
        rationale = info.rationale
    }

    fun onGranted(action: () -> Unit): PermissionInformation = apply { granted = action }

    fun onDenied(action: () -> Unit): PermissionInformation = apply { denied = action }

    fun onRationale(action: (() -> Unit) -> Unit): PermissionInformation = apply { rationale = action }

    /**
     * Registers the result launcher for [lifecycleOwner]; call it before the owner is started.
     */
    fun subscribe(lifecycleOwner: LifecycleOwner): PermissionRequester {
        val info = LifecycleAwareInformation(this, lifecycleOwner)
        permissionManager.subscribe(info)
        return PermissionRequester(info)
    }
}
