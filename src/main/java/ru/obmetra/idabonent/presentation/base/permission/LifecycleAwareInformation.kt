/*
 * Wraps a PermissionInformation and ties it to a lifecycle: it observes the owner on construction,
 * then on destroy unbinds the manager, stops observing and drops the owner.
 */
package ru.obmetra.idabonent.presentation.base.permission

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleAwareInformation(val info: PermissionInformation, lifecycleOwner: LifecycleOwner) : PermissionInformation(info), DefaultLifecycleObserver {

    var lifecycleOwner: LifecycleOwner? = lifecycleOwner

    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        info.permissionManager.unbind()
        lifecycleOwner?.lifecycle?.removeObserver(this)
        // Dropping the reference keeps the destroyed owner from being held.
        lifecycleOwner = null
    }
}
