package ru.obmetra.idabonent.presentation.utils

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.net.Uri
import androidx.camera.core.ImageProxy
import androidx.exifinterface.media.ExifInterface
import com.google.mlkit.vision.common.InputImage
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer

object BitmapUtils {

    /** Decodes an image from bytes, downsampling it when it is too large. */
    private fun decodeBounds(
        length: Int,
        bytes: ByteArray
    ): Bitmap {
        val options = BitmapFactory.Options()
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(bytes, 0, length, options)
        val height = options.outHeight
        val width = options.outWidth
        var scale = 1
        // For example, 4000×3000: halfHeight 1500 is not above 2048, so the first loop leaves
        // scale at 1. The pixel estimate of 12,000,000 exceeds MAX_PIXELS, so scale becomes 2
        // (6,000,000) and the decode is 2000×1500.
        if (height > MAX_HEIGHT || width > MAX_WIDTH) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / scale > MAX_HEIGHT && halfWidth / scale > MAX_WIDTH) {
                scale *= 2
            }
            // Keep the decoded pixel count within MAX_PIXELS.
            var pixelCount = width * height / scale.toLong()
            // Each doubling halves the estimate here, though the decoded pixel count falls by
            // four. This keeps scale a power of two.
            while (pixelCount > MAX_PIXELS) {
                scale *= 2
                pixelCount /= 2
            }
        }
        // decode with inSampleSize
        options.inSampleSize = scale
        // It must be reset, or the second call also returns no pixels.
        options.inJustDecodeBounds = false
        // do actual decode
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, length, options)
            ?: throw IOException("Unable to decode image")
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, null, true)
    }

    /**
     * Decodes the first plane of a CameraX image and applies its rotation.
     *
     * @param proxy the input image.
     */
    fun getBitmap(proxy: ImageProxy): Bitmap? {
        val buffer = proxy.planes[0].buffer
        // Rewinding makes the copy start at byte 0 even if the buffer was read before.
        buffer.rewind()

        // Java doesn't have types which have unsigned types.
        // A kotlin byte array contains signed 8-bit numbers with a range from -128 to 127.
        val length = buffer.capacity()
        val bits = ByteArray(length)
        buffer[bits]

        val bitmap = decodeBounds(length, bits)
        return rotateBitmap(
            bitmap, proxy.imageInfo.rotationDegrees, false, false
        )
    }

    private fun unpackPlane(
        plane: Image.Plane,
        width: Int,
        height: Int,
        data: ByteArray,
        offset: Int,
        pixelStride: Int
    ) {
        val buffer = plane.buffer
        buffer.rewind()

        // Compute the size of the current plane.
        // We assume that it has the aspect ratio as the original image.
        val numRows = (buffer.limit() + plane.rowStride - 1) / plane.rowStride
        // This guard avoids division by zero below.
        if (numRows == 0) {
            return
        }
        // With 240 rows of a 480-high image, the factor is 2, giving 320 columns.
        val scaleFactor = height / numRows
        val numCols = width / scaleFactor

        // Extract the data in the output buffer.
        var outputPos = offset
        var rowStart = 0
        for (row in 0 until numRows) {
            var inputPos = rowStart
            for (col in 0 until numCols) {
                data[outputPos] = buffer[inputPos]
                outputPos += pixelStride
                inputPos += plane.pixelStride
            }
            rowStart += plane.rowStride
        }
    }

    /**
     * Converts a YUV_420_888 image to an NV21 buffer.
     *
     * @param image the input image.
     */
    private fun toNv21Buffer(image: Image, width: Int, height: Int): ByteBuffer {
        val planes = image.planes
        val imageSize = width * height
        // The NV21 size is Y plus half as many chroma bytes: 640×480 gives 307200 + 153600 =
        // 460800.
        val data = ByteArray(imageSize / 4 * 2 + imageSize)

        // Shifted by one byte, the V and U planes match exactly when they are already interleaved as NV21.
        val uBuffer = planes[1].buffer
        val vBuffer = planes[2].buffer
        val vBufferPosition = vBuffer.position()
        val uBufferLimit = uBuffer.limit()
        vBuffer.position(vBufferPosition + 1)
        uBuffer.limit(uBufferLimit - 1)
        // When V shifted by one byte equals U without its last byte, both planes view one VUVU…
        // block, so a bulk copy is enough.
        val isNv21 = vBuffer.remaining() == imageSize * 2 / 4 - 2 && vBuffer.compareTo(uBuffer) == 0
        // Position and limit are restored so that the copies below see the full planes.
        vBuffer.position(vBufferPosition)
        uBuffer.limit(uBufferLimit)

        if (isNv21) {
            planes[0].buffer.get(data, 0, imageSize)
            // In NV21 the first chroma byte is V. The U buffer then supplies the rest of the
            // interleaved block.
            planes[2].buffer.get(data, imageSize, 1)
            planes[1].buffer.get(data, imageSize + 1, imageSize * 2 / 4 - 1)
        } else {
            // Y plane (0) non-interleaved => stride == 1; U/V plane interleaved => stride == 2
            unpackPlane(planes[0], width, height, data, 0, 1)
            // V goes to even offsets from imageSize and U to odd ones, which is the NV21 order.
            unpackPlane(planes[1], width, height, data, imageSize + 1, 2)
            unpackPlane(planes[2], width, height, data, imageSize, 2)
        }

        return ByteBuffer.wrap(data)
    }

    /**
     * Converts an ML Kit input image to a bitmap.
     *
     */
    fun getBitmap(input: InputImage): Bitmap? {
        val byteBuffer: ByteBuffer
        val mediaImage = input.mediaImage
        byteBuffer = if (mediaImage != null) {
            toNv21Buffer(mediaImage, input.width, input.height)
        } else {
            // A bitmap-backed input is returned as stored, without rotation.
            input.byteBuffer ?: // When the image is constructed from a Bitmap.
            return input.bitmapInternal
        }
        val width = input.width
        val height = input.height
        val rotationDegrees = input.rotationDegrees
        byteBuffer.rewind()
        val limit = byteBuffer.limit()
        val bytes = ByteArray(limit)
        byteBuffer.get(bytes, 0, limit)
        var bitmap: Bitmap? = null
        try {
            // Compress the NV21 frame to JPEG so that it can be decoded.
            val yuvImage = YuvImage(bytes, ImageFormat.NV21, width, height, null)
            val stream = ByteArrayOutputStream()
            // YuvImage can only produce JPEG, so this round trip is lossy, at quality 65.
            yuvImage.compressToJpeg(Rect(0, 0, width, height), 65, stream)
            val decoded = decodeBounds(stream.size(), stream.toByteArray())
            stream.close()
            bitmap = rotateBitmap(decoded, rotationDegrees, false, false)
        } catch (e: Exception) {
            // A failed conversion yields no bitmap.
        }
        return bitmap
    }

    fun getBitmap(contentResolver: ContentResolver, imageUri: Uri): Bitmap? {
        var rotate = 0
        var flipVertical = false
        var flipHorizontal = false

        var bitmap: Bitmap? = null

        try {
            val output = ByteArrayOutputStream()
            contentResolver.openInputStream(imageUri).use { input ->
                input?.copyTo(output)
            }
            bitmap = decodeBounds(
                output.size(),
                output.toByteArray()
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The stream is opened again because the first one was consumed. EXIF is read only for
        // content and file URIs.
        if (imageUri.scheme == ContentResolver.SCHEME_CONTENT || imageUri.scheme == ContentResolver.SCHEME_FILE) {
            try {
                contentResolver.openInputStream(imageUri).use { inputStream ->
                    if (inputStream != null) {
                        val exif = ExifInterface(inputStream)
                        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        when (orientation) {
                            ExifInterface.ORIENTATION_NORMAL -> {
                                rotate = 0
                            }
                            ExifInterface.ORIENTATION_ROTATE_90 -> {
                                rotate = 90
                            }
                            ExifInterface.ORIENTATION_ROTATE_180 -> {
                                rotate = 180
                            }
                            ExifInterface.ORIENTATION_ROTATE_270 -> {
                                // -90 rotates the same way as 270 under postRotate.
                                rotate = -90
                            }
                            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                                flipVertical = true
                            }
                          ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                                flipHorizontal = true
                            }
                            // Transverse and transpose are expressed as a rotation followed by a
                            // horizontal mirror.
                            ExifInterface.ORIENTATION_TRANSVERSE -> {
                                rotate = -90; flipHorizontal = true
                            }
                            ExifInterface.ORIENTATION_TRANSPOSE -> {
                                rotate = 90; flipHorizontal = true
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // flipHorizontal maps to flipX and flipVertical to flipY.
        return bitmap?.let { rotateBitmap(it, rotate, flipHorizontal, flipVertical) }
    }

    /**
     * Rotates and mirrors a bitmap, recycling the source when a new bitmap is created.
     *
     */
    private fun rotateBitmap(
        bitmap: Bitmap?,
        rotationDegrees: Int,
        flipX: Boolean,
        flipY: Boolean
    ): Bitmap? {
        if (bitmap == null) return null
        val matrix = Matrix()

        // Rotate the image back to straight.
        if (rotationDegrees != 0) {
            matrix.postRotate(rotationDegrees.toFloat())
        }

        // Mirror the image along the X or Y axis.
        matrix.postScale(if (flipX) -1.0f else 1.0f, if (flipY) -1.0f else 1.0f)
        val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        // Recycle the old bitmap if it has changed.
        if (rotatedBitmap != bitmap) {
            bitmap.recycle()
        }

        return rotatedBitmap
    }

    private const val MAX_HEIGHT = 2048
    private const val MAX_WIDTH = 1536
    private const val MAX_PIXELS = 6291456L
}
