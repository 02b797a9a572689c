/*
 * Switches keepScreenOn on a single view, which keeps the display awake while that view is shown.
 */
package com.mitavik.mobile.uicomponents.internal.ui

import android.view.View

internal class KeepScreenOnSwitcher(private val view: View) {
    fun disable() {
        view.keepScreenOn = false
    }

    fun enable() {
        view.keepScreenOn = true
    }
}
