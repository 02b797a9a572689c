/*
 * Creates files in the app's cache directory with names taken from the current time in
 * milliseconds. It exposes them as content URIs through FileProvider and writes bitmaps into them
 * as JPEG or PNG.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * No file is written here; FileProvider only maps the path to a content URI. The authority has to
 * match a provider declared in the manifest.
 */
fun Context.createFileAndGetUri(): Uri = FileProvider.getUriForFile(
    this, "ru.obmetra.idabonent.fileprovider",
    File(this.cacheDir, getJpegName())
)

fun getJpegName(): String {
    return "${System.currentTimeMillis()}.jpg"
}

fun getPngName(): String {
    return "${System.currentTimeMillis()}.png"
}

fun Bitmap.saveJpeg(context: Context): File? {
    return try {
        val file = File(context.cacheDir, getJpegName())
        val out = FileOutputStream(file)
        // Quality 65 trades image detail for a smaller JPEG file.
        this.compress(Bitmap.CompressFormat.JPEG, 65, out)
        out.flush()
        out.close()
        file
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Bitmap.savePng(context: Context): File? {
    return try {
        val file = File(context.cacheDir, getPngName())
        val out = FileOutputStream(file)
        // PNG is lossless, so Bitmap.compress ignores the quality value here.
        this.compress(Bitmap.CompressFormat.PNG, 65, out)
        out.flush()
        out.close()
        file
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
