/*
 * Base class that stores one owner in a WeakReference; readers of ref get null once the owner is
 * collected.
 */
package com.mitavik.mobile.uicomponents.internal.utils

import java.lang.ref.WeakReference

/**
 * Holds its owner weakly, so a callback registered with the camera or a service does not keep the
 * owner alive.
 */
internal open class CallbackWrapper<T>(owner: T) {
    val ref = WeakReference(owner)
}
