/*
 * Tracks whether a container view is uncovered, meaning the FragmentManager holds no fragment
 * under the container's id, and tells a listener when that changes. The FragmentManager is taken
 * lazily from the view's FragmentActivity. That first access records the current state and
 * registers a back-stack listener. On each back-stack change the listener compares the new state
 * with the previous one and notifies only on a change. Assigning a non-null listener reports the
 * current state to it at once.
 */
package com.mitavik.mobile.uicomponents.internal.ui.navigation

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.ui.tryGetActivityFromViewContext

/**
 * Encapsulates navigation logic between screen
 */
class ScreenNavigator(private val container: ViewGroup) {

    var listener: ContainerVisibilityListener? = null
        set(value) {
            field = value
            if (value != null) {
                // Reading fragmentManager here may run its lazy setup, which throws if the view's
                // context is not a FragmentActivity.
                if (fragmentManager.findFragmentById(containerId) == null) {
                    value.onContainerVisible()
                } else {
                    value.onContainerOverlapped()
                }
            }
        }

    private var previousIsContainerVisible = false

    private val onBackStackChangeListener = ::onBackStackChanged

    val fragmentManager: FragmentManager by lazy { getAccessToFragmentManager() }

    val containerId: Int
        get() = container.id

    init {
        // Gives the container an id so findFragmentById can look up fragments placed in it.
        if (container.id == View.NO_ID) {
            container.id = R.id.uic_screen_navigator_container
        }
    }

    private fun getAccessToFragmentManager(): FragmentManager {
        val fragmentActivity = container.context.tryGetActivityFromViewContext()
        if (fragmentActivity is FragmentActivity) {
            return fragmentActivity.supportFragmentManager.also {
                previousIsContainerVisible = it.findFragmentById(containerId) == null
                it.addOnBackStackChangedListener(onBackStackChangeListener)
            }
        } else {
            throw IllegalStateException("Current scenario works only on FragmentActivity")
        }
    }

    private fun onBackStackChanged() {
        val isContainerVisible = fragmentManager.findFragmentById(containerId) == null
        if (isContainerVisible != previousIsContainerVisible) {
            if (isContainerVisible) {
                listener?.onContainerVisible()
            } else {
                listener?.onContainerOverlapped()
            }
        }
        previousIsContainerVisible = isContainerVisible
    }

    interface ContainerVisibilityListener {
        fun onContainerOverlapped()
        fun onContainerVisible()
    }
}
