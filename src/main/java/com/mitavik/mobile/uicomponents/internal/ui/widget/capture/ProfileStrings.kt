/*
 * Builds profile display names for XmlUISettings.Profile. For each of six profile keys, it takes
 * the string from the styled attributes and falls back to a default string resource. The linked
 * map keeps the keys in listed order, from Text to Document.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import com.mitavik.mobile.uicomponents.R

/**
 * The document profile key, used both in the key list and in the attribute lookup below.
 */
internal const val DOCUMENT = "Document"

internal fun createProfileStrings(context: Context, typedArray: TypedArray?): XmlUISettings.Profile {
    // text, businessCards, bankCards, IBAN, MRZ, document
    fun getStringFromAttrOrDefault(@StyleableRes style: Int, @StringRes stringRes: Int): String {
        // If typedArray is null or the attribute is unset, getString yields null and the default
        // resource string is used.
        return typedArray?.getString(style) ?: context.getString(stringRes)
    }

    val profileNames = linkedMapOf<String, String>()
    sequenceOf(
            Pair("Text", R.string.uic_dcs_profile_text),
            Pair("BusinessCards", R.string.uic_dcs_profile_business_cards),
            Pair("BankCards", R.string.uic_dcs_profile_bank_cards),
            Pair("IBAN", R.string.uic_dcs_profile_iban),
            Pair("MRZ", R.string.uic_dcs_profile_mrz),
            Pair(DOCUMENT, R.string.uic_dcs_profile_document)
    ).forEach {
        // Picks the attribute that overrides each key. A key with no match gets null and is
        // skipped, so it never appears in the map.
        val styleableRes = when (it.first) {
            "Text" -> R.styleable.CaptureView_profile_text
            "BusinessCards" -> R.styleable.CaptureView_profile_business_cards
            "BankCards" -> R.styleable.CaptureView_profile_bank_cards
            "IBAN" -> R.styleable.CaptureView_profile_iban
            "MRZ" -> R.styleable.CaptureView_profile_mrz
            DOCUMENT -> R.styleable.CaptureView_profile_document
            else -> null
        }
        if (styleableRes != null) {
            val string = getStringFromAttrOrDefault(styleableRes, it.second)
            profileNames[it.first] = string
        }
    }
    return XmlUISettings.Profile(profileNames)
}
