/*
 * Called when a language list row toggles; the Boolean result lets the receiver veto the new
 * checked state.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.data.langs

import com.mitavik.mobile.rtr.Language

/**
 * A language row was checked or unchecked; returns false to refuse the change.
 */
interface OnLanguageCheckedListener {
    fun onLanguageChecked(language: Language, isChecked: Boolean): Boolean
}
