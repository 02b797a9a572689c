/*
 * Exposed to Java as ByteArrayToRotatedBitmapKt.getBitmapFromByteArray. It decodes the data, reads
 * the EXIF rotation, and rotates only when that rotation is nonzero.
 */
@file:JvmName("ByteArrayToRotatedBitmapKt")
package com.mitavik.mobile.uicomponents.internal.ui.camera.legacy

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream

/**
 * Decodes a JPEG picture and turns it upright by its EXIF orientation; null when it can't be
 * decoded.
 */
fun getBitmapFromByteArray(data: ByteArray): Bitmap? {
    val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return null
    val degrees = try {
        ExifInterface(ByteArrayInputStream(data)).rotationDegrees
    } catch (e: Exception) {
        // Unreadable EXIF counts as no rotation, so the picture is still returned as decoded.
        0
    }
    if (degrees == 0) return bitmap
    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
    // A 90-degree turn swaps the sides, so 4000×3000 becomes 3000×4000; true enables filtering.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
