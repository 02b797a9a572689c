/*
 * Defines the closed set of row kinds in the language list: a last-used title, a first-letter
 * header, a language entry and a not-found message. Each kind carries the text its row shows.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.data.langs

import com.mitavik.mobile.rtr.Language

sealed class LanguageViewHolderItem {

    class LastUsedTitleItem(val title: String) : LanguageViewHolderItem()

    class FirstLetterItem(val letter: String) : LanguageViewHolderItem()

    /**
     * The only data class here, so two entries are equal when all six fields match.
     */
    data class LanguageItem(
        val language: Language,
        val fullName: String,
        val shortName: String,
        val isChecked: Boolean,
        val isEnabled: Boolean,
        val isLocked: Boolean
    ) : LanguageViewHolderItem()

    class LanguagesNotFoundItem(val title: String) : LanguageViewHolderItem()

}
