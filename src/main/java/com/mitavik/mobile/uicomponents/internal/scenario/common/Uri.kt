/*
 * Reads a picture behind a uri: its EXIF orientation as 0, 90, 180 or 270 degrees, and a bitmap no
 * larger than maxSize on either side. The bitmap is decoded in three stages: a bounds-only pass, a
 * power-of-two sampled decode, then an exact canvas downscale.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import android.util.Size

import androidx.annotation.WorkerThread

import com.mitavik.mobile.uicomponents.internal.utils.SdkVersionUtils
import com.mitavik.mobile.uicomponents.internal.utils.getSize

import java.io.IOException

import kotlin.math.max
import kotlin.math.min

@WorkerThread
@Throws(IOException::class)
fun getImageOrientationFromUri(context: Context, uri: Uri): Int {
    // From Nougat, EXIF is read from the resolver stream; earlier versions read the file named by
    // uri.path.
    val orientation: Int? = if (SdkVersionUtils.hasNougat()) {
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }
    } else {
        uri.path?.let { path ->
            ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }
    }
    // Null, normal, flipped or transposed values all become 0, so mirroring is ignored.
    return when(orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}

@WorkerThread
@Throws(IOException::class)
fun loadBitmapFromUri(context: Context, uri: Uri, maxSize: Int): Bitmap {
    val imageSize = context.contentResolver.openInputStream(uri)?.use { input ->
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeStream(input, null, bounds)
        // A failed bounds decode leaves the sizes below 1, which turns into the IOException below.
        if (bounds.outWidth < 1 || bounds.outHeight < 1) null
            else Size(bounds.outWidth, bounds.outHeight)
    } ?: throw IOException("Can't load image size from URI")
    // This picks the largest power of two not above the smaller side ratio, with a minimum of 1.
    // For example, 4000x3000 with maxSize 1000 gives min(4,3)=3, so 2. Images under maxSize give
    // 0, which is raised to 1.
    val sampleSize: Int = max(
        1,
        Integer.highestOneBit(min(imageSize.width / maxSize, imageSize.height / maxSize))
    )
    // A second stream is opened because the bounds pass consumed the first.
    val insideBitmap: Bitmap = context.contentResolver.openInputStream(uri)?.use { input ->
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false
        BitmapFactory.decodeStream(input, null, options)
    } ?: throw IOException("Can't load image from URI")
    var outBitmap: Bitmap = insideBitmap
    // Sampling is coarse, so the example's 2000x1500 decode still exceeds 1000. It is scaled by
    // min(0.5, 0.667)=0.5 to 1000x750.
    if (outBitmap.width > maxSize || outBitmap.height > maxSize) {
        val insideSize = insideBitmap.getSize()
        val scale = min(maxSize.toFloat() / insideSize.width, maxSize.toFloat() / insideSize.height)
        outBitmap = Bitmap.createBitmap((insideBitmap.width * scale).toInt(), (insideBitmap.height * scale).toInt(), insideBitmap.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outBitmap)
        val m = Matrix()
        m.setScale(scale, scale)
        // Filtering smooths the downscaled pixels.
        canvas.drawBitmap(insideBitmap, m, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
    }
    return outBitmap
}
