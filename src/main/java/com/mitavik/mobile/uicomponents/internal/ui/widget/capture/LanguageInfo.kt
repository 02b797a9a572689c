/*
 * Groups string resources for a language code and name with their two paired styleable attribute
 * ids.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import androidx.annotation.StringRes
import androidx.annotation.StyleableRes

internal class LanguageInfo(
    @StringRes val languageCodeRes: Int,
    @StringRes val languageRes: Int,
    @StyleableRes val codeAttributeRes: Int,
    @StyleableRes val languageAttributeRes: Int
)
