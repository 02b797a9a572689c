/*
 * Crops and rotates Android bitmaps through an imaging API created from the engine. The instance
 * methods get a fresh API from useApi, load the bitmap as an image, apply one operation, then
 * convert the image back to a bitmap. The companion crop instead uses an API the caller supplies
 * and keeps open. Both crop paths hand the actual crop setup to createAndApplyCrop.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.common

import android.graphics.Bitmap
import android.graphics.Point

import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.rtr.IImagingCoreAPI
import com.mitavik.mobile.uicomponents.internal.utils.immutableSize
import com.mitavik.mobile.uicomponents.internal.utils.toPoint
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario

class ImageEditor(@JvmField val engine: Engine) {

    /**
     * The four-argument call resolves to the companion version, which receives the API opened by
     * useApi.
     */
    fun cropBitmap(original: Bitmap, documentBoundary: List<ImmutablePoint>, documentSize: ImageCaptureScenario.DocumentSize): Bitmap =
        useApi { cropBitmap(original, documentBoundary, documentSize, it) }

    fun rotateBitmap(original: Bitmap, angle: Int): Bitmap =
        useApi { api ->
            api.loadImage(original).use { image ->
                val operation = api.createRotateOperation()
                operation.apply {
                    Angle = angle
                }
                // With a non-lambda argument this resolves to the operation's own apply method,
                // not the Kotlin scope function used just above.
                operation.apply(image)
                // The bitmap must be taken inside use, before the image is closed.
                image.toBitmap()
            }
        }

    // Creates an imaging API instance for the block and closes it afterwards
    inline fun <T> useApi(block: (IImagingCoreAPI) -> T): T =
        engine.createImagingCoreAPI().use { api -> block(api) }

    companion object {
        /**
         * The caller owns coreApi, so it is not closed here; only the loaded image is.
         */
        fun cropBitmap(
            original: Bitmap,
            documentBoundary: List<ImmutablePoint>,
            documentSize: ImageCaptureScenario.DocumentSize,
            coreApi: IImagingCoreAPI
        ): Bitmap =
            coreApi.loadImage(original).use { image ->
                createAndApplyCrop(
                    coreApi,
                    documentBoundary.map { it.toPoint() }.toTypedArray(),
                    documentWidth = documentSize.width,
                    documentHeight = documentSize.height,
                    image = image
                )
                image.toBitmap()
            }
    }

    /**
     * A null boundary falls back to the boundary that toFullBoundary derives from the original
     * bitmap's size.
     */
    fun cropBitmap(
        original: Bitmap,
        documentBoundary: Array<Point>?,
        documentSize: ImageCaptureScenario.DocumentSize,
    ): Bitmap =
        useApi { api ->
            api.loadImage(original).use { image ->
                createAndApplyCrop(
                    coreApi = api,
                    documentBoundary = documentBoundary ?: original.immutableSize.toFullBoundary(),
                    documentWidth = documentSize.width,
                    documentHeight = documentSize.height,
                    image = image
                )
                image.toBitmap()
            }
        }
}
