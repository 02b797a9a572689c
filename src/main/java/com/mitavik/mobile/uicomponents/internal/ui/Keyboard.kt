/*
 * Two helpers for the soft keyboard, one for a view and one for a fragment's window.
 */
package com.mitavik.mobile.uicomponents.internal.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Focuses the view and shows the soft keyboard for it.
 */
internal fun showKeyboard(view: View) {
    view.requestFocus()
    // The as? cast yields null if the service is absent or of another type, and the call is then
    // skipped.
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Hides the soft keyboard of the fragment's window, if it shows.
 */
internal fun Fragment.hideKeyboard() {
    // Before the view exists, or after it is destroyed, there is no window token, so the function
    // returns early.
    val view = view ?: return
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}
