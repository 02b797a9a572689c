/*
 * Declares profile name constants and an extension that applies a profile's image capture limits
 * to existing image settings.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageSettings

internal const val IBAN = "IBAN"

internal const val MRZ = "MRZ"

internal const val BANK_CARD = "BankCards"

internal const val TEXT_PROFILE = "Text"

internal const val BUSINESS_CARDS_PROFILE = "BusinessCards"

internal const val CUSTOM_PROFILE = "Custom"

/**
 * Applies the document size and aspect ratio limits of the given profile.
 */
internal fun ImageSettings.withProfile(profile: DataSettings.Profile): ImageSettings {
    // Only documentSize and the two aspect ratio limits are taken from the profile's settings;
    // copy keeps every other field of the receiver.
    val imageCaptureProfileSettings = DataSettings.getImageCaptureProfileSettings(profile)
    return copy(
        documentSize = imageCaptureProfileSettings.documentSize,
        aspectRatioMin = imageCaptureProfileSettings.aspectRatioMin,
        aspectRatioMax = imageCaptureProfileSettings.aspectRatioMax
    )
}
