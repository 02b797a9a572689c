/*
 * Shows and hides the soft keyboard through the input method service. The Fragment variant picks
 * the focused view of its activity, or else the fragment's own view, and reuses the view-based
 * hide.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun showKeyboard(view: View) {
    // Focus is requested first, because the input method shows for the focused view.
    view.requestFocus()
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Hiding goes through the view's window token, so any attached view of that window works.
 */
fun hideKeyboard(view: View) {
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Hides the keyboard of the view that has the focus in the fragment's activity, if any.
 */
fun Fragment.hideKeyboard() {
    (activity?.currentFocus ?: view)?.let { hideKeyboard(it) }
}
