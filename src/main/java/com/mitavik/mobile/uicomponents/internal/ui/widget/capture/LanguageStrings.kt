/*
 * Builds the language name tables for XmlUISettings by resolving a short code and a full name for
 * each language. Each language carries four ids: two library strings and two CaptureView styleable
 * indexes. Both lookups walk the same map, so the two result maps share its keys and order.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import android.content.Context
import android.content.res.TypedArray
import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.rtr.Language as AppLanguage

/**
 * Short and full display names of every recognition language. A name set on the view in XML wins
 * over the library's string; a null typedArray uses the library's strings.
 */
internal fun createLanguageStrings(context: Context, typedArray: TypedArray?): XmlUISettings.Language {
    val languageInfos = mapOf(
        AppLanguage.English to LanguageInfo(
            R.string.uic_language_code_english,
            R.string.uic_language_english,
            R.styleable.CaptureView_language_code_english,
            R.styleable.CaptureView_language_english
        ),
        AppLanguage.Russian to LanguageInfo(
            R.string.uic_language_code_russian,
            R.string.uic_language_russian,
            R.styleable.CaptureView_language_code_russian,
            R.styleable.CaptureView_language_russian
        ),
        AppLanguage.Belarusian to LanguageInfo(
            R.string.uic_language_code_belarusian,
            R.string.uic_language_belarusian,
            R.styleable.CaptureView_language_code_belarusian,
            R.styleable.CaptureView_language_belarusian
        )
    )
    // getString gives null for an unset attribute, so each name falls back on its own; overriding
    // the code in XML does not require overriding the full name.
    val shortNames = languageInfos.mapValues { (_, info) ->
        typedArray?.getString(info.codeAttributeRes) ?: context.getString(info.languageCodeRes)
    }
    val fullNames = languageInfos.mapValues { (_, info) ->
        typedArray?.getString(info.languageAttributeRes) ?: context.getString(info.languageRes)
    }
    return XmlUISettings.Language(shortNames, fullNames)
}
