/*
 * Turns a taken photo or a gallery image into an Image by running the shared bitmap processing
 * through an imaging API created from the engine. use closes that API once processing returns or
 * throws.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

import android.content.Context
import android.net.Uri

import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.uicomponents.internal.scenario.common.Image
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageSettings
import com.mitavik.mobile.uicomponents.internal.scenario.common.processBitmapOnBackground
import com.mitavik.mobile.uicomponents.internal.scenario.common.getImageOrientationFromUri
import com.mitavik.mobile.uicomponents.internal.scenario.common.loadBitmapFromUri
import com.mitavik.mobile.uicomponents.internal.ui.camera.PhotoCaptureResult
import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario

import java.io.IOException

/**
 * The rotation defaults to the orientation stored in the capture result, so callers pass it only
 * to override that value.
 */
internal fun processTakenPictureOnBackground(engine: Engine, result: PhotoCaptureResult, documentSize: ImageCaptureScenario.DocumentSize,
                           rotationAngle : Int = result.orientation) : Image {
    return engine.createImagingCoreAPI().use { api ->
        processBitmapOnBackground(api, result.bitmap, documentSize, rotationAngle)
    }
}

@Throws(IOException::class)
internal fun processGalleryUriOnBackground(engine: Engine, uri: Uri, context: Context, settings: ImageSettings): Image {
    // The bitmap is loaded, capped by the gallery max size setting, before any API is created, so
    // an IOException here leaves nothing to close.
    val bitmap = loadBitmapFromUri(context, uri, settings.imageFromGalleryMaxSize)
    val imageRotation = getImageOrientationFromUri(context, uri)
    return engine.createImagingCoreAPI().use { api ->
        processBitmapOnBackground(api, bitmap, settings.documentSize, imageRotation)
    }
}
