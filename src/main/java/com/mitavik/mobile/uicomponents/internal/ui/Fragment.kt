package com.mitavik.mobile.uicomponents.internal.ui

import androidx.fragment.app.Fragment

/**
 * @return true if the hosting activity is finishing or the Fragment or one of its parents is being removed
 */
internal fun Fragment.isFinishing(): Boolean {
    activity.let {
        if (it != null && it.isFinishing) {
            return true
        }
    }

    // After state is saved, removal is not treated as finishing, even if isRemoving is true.
    if (isStateSaved) {
        return false
    }

    if (isRemoving) {
        return true
    }

    var parent = parentFragment
    var finishing = false

    // Checks every ancestor and stops at the first one being removed.
    while (!finishing && parent != null) {
        finishing = parent.isRemoving
        parent = parent.parentFragment
    }

    return finishing
}
