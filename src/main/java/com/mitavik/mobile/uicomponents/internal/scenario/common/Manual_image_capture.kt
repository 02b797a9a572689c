/*
 * Turns a picked picture into an Image that holds a bitmap and an optional document boundary.
 * captureImageFromUri decodes the bitmap and reads its EXIF angle on the IO dispatcher.
 * processBitmapOnBackground then wraps the bitmap in a core API image, which is closed once
 * processing ends. Boundary detection runs on the unrotated image, and only then is the image
 * turned.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.common

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.mitavik.mobile.rtr.IImagingCoreAPI
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageBoundaryConverter
import com.mitavik.mobile.uicomponents.internal.utils.getSize
import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the picture from the uri, applies its EXIF rotation and detects the document boundary
suspend fun captureImageFromUri(
    context: Context,
    uri: Uri,
    coreApi: IImagingCoreAPI,
    imageSettings: ImageSettings,
): Image {
    val inBitmap = withContext(Dispatchers.IO) {
        loadBitmapFromUri(
            context,
            uri,
            imageSettings.imageFromGalleryMaxSize
        )
    }
    val angle = withContext(Dispatchers.IO) { getImageOrientationFromUri(context, uri) }
    // This step runs on the caller's dispatcher; only decoding and EXIF reading move to IO.
    return processBitmapOnBackground(coreApi, inBitmap, imageSettings.documentSize, angle)
}

fun processBitmapOnBackground(
    coreApi: IImagingCoreAPI,
    bitmap: Bitmap,
    documentSize: ImageCaptureScenario.DocumentSize,
    rotationAngle: Int,
): Image {
    val image = coreApi.loadImage(bitmap)
    // The image is closed after this call, so toBitmap is called inside use.
    return image.use { processTakenPictureWithCoreApi(bitmap, image, coreApi, documentSize, rotationAngle) }
}

fun processTakenPictureWithCoreApi(
    inBitmap: Bitmap,
    image: IImagingCoreAPI.Image,
    coreAPI: IImagingCoreAPI,
    documentSize: ImageCaptureScenario.DocumentSize,
    angle: Int,
): com.mitavik.mobile.uicomponents.internal.scenario.common.Image {
    val operation = coreAPI.createDetectDocumentBoundaryOperation()
    operation.DocumentWidth = documentSize.width
    operation.DocumentHeight = documentSize.height
    operation.apply(image)
    // Detection must come before rotate, because rotate changes the image in place. The boundary
    // is then mapped for the angle using the unrotated bitmap size.
    val boundary = operation.DocumentBoundary?.let {
        ImageBoundaryConverter.rotateDocumentBoundaryData(it, inBitmap.getSize(), angle)
    }
    // An angle of 0 skips the core API copy and returns the caller's own bitmap.
    val bitmap = if (angle != 0) {
        rotate(image, coreAPI, angle)
        image.toBitmap()
    } else {
        inBitmap
    }
    return com.mitavik.mobile.uicomponents.internal.scenario.common.Image(
        bitmap,
        boundary
    )
}

fun rotate(image: IImagingCoreAPI.Image, coreAPI: IImagingCoreAPI, rotationAngle: Int) {
    val operation = coreAPI.createRotateOperation()
    operation.Angle = rotationAngle
    operation.apply(image)
}

fun rotateBitmapOnBackground(
    coreApi: IImagingCoreAPI,
    bitmap: Bitmap,
    rotationAngle: Int,
): Bitmap {
  // The loaded image is closed on both branches, including the 0 branch that returns the input
  // bitmap.
  return coreApi.loadImage(bitmap).use {
        if (rotationAngle != 0) {
            rotate(it, coreApi, rotationAngle)
            it.toBitmap()
        } else {
            bitmap
        }
    }
}
