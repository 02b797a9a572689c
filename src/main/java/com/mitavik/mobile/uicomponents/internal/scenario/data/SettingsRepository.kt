/*
 * Keeps data and image settings plus user overrides and merges them into a capture profile; fields
 * are volatile so any thread reads the latest value, with setters marked for the main thread.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import androidx.annotation.AnyThread
import androidx.annotation.MainThread

import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageSettings

internal class SettingsRepository {

    @get:AnyThread
    @set:MainThread
    @Volatile
    var data: DataSettings = DataSettings.createDefault()

    @get:AnyThread
    @set:MainThread
    @Volatile
    var image: ImageSettings = DataSettings.getImageCaptureProfileSettings(data.profile).let {
        ImageSettings(
            documentSize = it.documentSize,
            aspectRatioMin = it.aspectRatioMin,
            aspectRatioMax = it.aspectRatioMax
        )
    }

    @Volatile
    var userDefinedImage = UserDefinedImageSettings()

    val imageCaptureProfile: ImageCaptureProfile
        get() = ImageCaptureProfile(
            documentSize = userDefinedImage.documentSize ?: image.documentSize,
            aspectRatioMin = userDefinedImage.aspectRatioMin ?: image.aspectRatioMin,
            aspectRatioMax = userDefinedImage.aspectRatioMax ?: image.aspectRatioMax
        )
}
