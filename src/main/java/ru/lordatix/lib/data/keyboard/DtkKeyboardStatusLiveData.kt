/*
 * Reports whether the soft keyboard is open by watching global layout passes of the activity's
 * content root. Each pass first compares the root view's height with a first-seen height. If that
 * height is unchanged, it instead measures how much of the root the visible window frame hides.
 * Results are posted, so observers receive them on the main thread. The listener is registered at
 * construction and registered again on each onActive.
 */
package ru.lordatix.lib.data.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LiveData

class DtkKeyboardStatusLiveData(activity: Activity) : LiveData<DtkKeyboardStatus>() {

    companion object {
        /**
         * The fraction of the first-seen height that the visible frame must lose before the
         * keyboard counts as open.
         */
        const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15
    }

    /**
     * The root height taken at construction, or at the first layout pass if it was still 0 then.
     * It is never updated afterwards, so every later pass compares against it.
     */
    private var screenHeight: Int
    private val activityRootView: View = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            val r = Rect()

            activityRootView.getWindowVisibleDisplayFrame(r)
            val newHeight = activityRootView.rootView.height
            if (screenHeight == 0) screenHeight = newHeight
            when {
                // A resized root means the window was adjusted for the keyboard: taller than the
                // baseline means it closed, shorter means it opened.
                newHeight > screenHeight -> postValue(DtkKeyboardStatus.CLOSED)
                newHeight < screenHeight -> postValue(DtkKeyboardStatus.OPEN)
                else -> {
                    // The height is unchanged, so the hidden part of the frame decides. With
                    // screenHeight 2000 and r.bottom 1200, the diff of 800 exceeds 300 (0.15 ×
                    // 2000), giving OPEN. With r.bottom 1900 the diff is 100, giving CLOSED.
                    val heightDiff = screenHeight - r.bottom
                    if ((heightDiff > KEYBOARD_MIN_HEIGHT_RATIO * screenHeight)) postValue(DtkKeyboardStatus.OPEN)
                    else postValue(DtkKeyboardStatus.CLOSED)
                }
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // Removing first stops the listener from being added twice, since init has already
        // registered it.
        activityRootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onInactive() {
        activityRootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onInactive()
    }

    init {
        screenHeight = activityRootView.rootView.height
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }
}
