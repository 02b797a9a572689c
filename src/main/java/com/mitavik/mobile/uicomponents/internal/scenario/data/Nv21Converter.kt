/*
 * Converts between NV21 byte buffers and ARGB_8888 bitmaps, using a RenderScript implementation or
 * a software fallback chosen when the converter is created. In the NV21 direction, both
 * implementations first crop the bitmap so that its sides are multiples of 4. They then write a
 * full-resolution Y plane followed by a chroma region half its size, and return the cropped bitmap
 * together with a buffer from the caller's factory. The RenderScript path explicitly destroys the
 * allocations and scripts it creates before returning.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.Float4
import android.renderscript.Matrix3f
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicColorMatrix
import android.renderscript.ScriptIntrinsicResize
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type
import androidx.annotation.IntRange
import com.mitavik.mobile.uicomponents.internal.scripts.ScriptC_channel
import com.mitavik.mobile.uicomponents.internal.scripts.ScriptC_uvencode
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Interface that allows conversion between [Bitmap] and [ByteBuffer] in NV21 format.
 */
internal interface Nv21Converter {
    /**
     * Convert NV21 format to argb8888 bitmap.
     */
    fun toBitmap(byteBuffer: ByteBuffer, @IntRange(from = 0) width: Int, @IntRange(from = 0) height: Int): Bitmap

    /**
     * Convert argb8888 bitmap to NV21 format.
     */
    fun toNv21(bitmap: Bitmap): Pair<Bitmap, ByteBuffer>

    companion object {
        // Catches Throwable, so errors as well as exceptions while creating the RenderScript
        // context lead to the software converter.
        fun create(context: Context, byteBufferFactory: (Int) -> ByteBuffer): Nv21Converter {
            return try {
                RenderScriptNv21Converter(RenderScript.create(context), byteBufferFactory)
            } catch (throwable: Throwable) {
                SoftwareNv21Converter(byteBufferFactory)
            }
        }

        // Crops from the top-left corner down to the nearest multiple of 4 on each side, so
        // 1283x962 becomes 1280x960, and returns the same instance when nothing is cut. This keeps
        // both sides even for 2x2 chroma blocks and makes width*height*3/2 a whole number.
        private fun resizeOriginalBitmap(bitmap: Bitmap): Bitmap {
            var croppedBitmap = bitmap
            val width = bitmap.width
            val height = bitmap.height
            val newWidth = width - width % 4
            val newHeight = height - height % 4
            if (width > newWidth || height > newHeight) {
                croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, newWidth, newHeight)
            }
            return croppedBitmap
        }
    }

    private class RenderScriptNv21Converter(
        private val renderScript: RenderScript,
        private val byteBufferFactory: (Int) -> ByteBuffer
    ) : Nv21Converter {

        /**
         * Loads the whole backing array as one flat U8 allocation, and the YUV-to-RGB intrinsic
         * fills a width x height RGBA allocation that is then copied into a new bitmap; width and
         * height must match the layout of the buffer's contents.
         */
        override fun toBitmap(byteBuffer: ByteBuffer, width: Int, height: Int): Bitmap {
            val byteArray = byteBuffer.array()
            val inputElementType = Element.U8(renderScript)
            val inputType = Type.Builder(renderScript, inputElementType).setX(byteArray.size).create()
            val input = Allocation.createTyped(renderScript, inputType, Allocation.USAGE_SCRIPT)
            val outputElementType = Element.RGBA_8888(renderScript)
            val outputType = Type.Builder(renderScript, outputElementType).setX(width).setY(height).create()
            val output = Allocation.createTyped(renderScript, outputType, Allocation.USAGE_SCRIPT)

            val yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript))
            yuvToRgbIntrinsic.setInput(input)

            input.copyFrom(byteArray)
            yuvToRgbIntrinsic.forEach(output)

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            output.copyTo(bitmap)

            // Release native RenderScript objects explicitly
            inputType.destroy()
            input.destroy()
            outputType.destroy()
            output.destroy()
            yuvToRgbIntrinsic.destroy()
            System.gc()

            return bitmap
        }

        override fun toNv21(bitmap: Bitmap): Pair<Bitmap, ByteBuffer> {
            // The first group of coefficients gives the Y weights and the next two give chroma, so
            // the red channel of bitmapYuv carries Y once the intrinsic has applied the transposed
            // matrix to each pixel.
            val colorMatrix = Matrix3f(RGB_TO_YUV_COEFS)
            colorMatrix.transpose()

            val originalBitmap = resizeOriginalBitmap(bitmap)
            val bitmapYuv = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, originalBitmap.config ?: Bitmap.Config.ARGB_8888)

            val inputAllocation = Allocation.createFromBitmap(renderScript, originalBitmap)
            val outputAllocation = Allocation.createTyped(renderScript, inputAllocation.type)

            val colorMatrixIntrinsic = ScriptIntrinsicColorMatrix.create(renderScript)
            colorMatrixIntrinsic.setColorMatrix(colorMatrix)
            // Shifts the two chroma channels by half the range (128 in byte terms) so that their
            // signed results fit in 0..255; Y and alpha get no offset.
            colorMatrixIntrinsic.setAdd(Float4(0f, 0.5f, 0.5f, 0f))
            colorMatrixIntrinsic.forEach(inputAllocation, outputAllocation)

            outputAllocation.copyTo(bitmapYuv)

            val intermediateAllocation = Allocation.createFromBitmap(renderScript, bitmapYuv)

            val yChannelScript = ScriptC_channel(renderScript)

            val yOutputElementType = Element.U8(renderScript)
            val yOutputType = Type.createXY(renderScript, yOutputElementType, bitmapYuv.width, bitmapYuv.height)
            val yOutputAllocation = Allocation.createTyped(renderScript, yOutputType)

            // The kernel writes one byte per pixel, and that output becomes the Y plane at the
            // front of nv21Array.
            yChannelScript.forEach_channelR(intermediateAllocation, yOutputAllocation)

            // Sized for the full frame: width*height Y bytes plus half as many chroma bytes, so
            // 8x4 gives 32 + 16 = 48.
            val nv21Array = ByteArray(originalBitmap.width * originalBitmap.height * 3 / 2)
            yOutputAllocation.copyTo(nv21Array)

            val bitmapUv = Bitmap.createBitmap(bitmapYuv.width / 2, bitmapYuv.height / 2, bitmapYuv.config ?: Bitmap.Config.ARGB_8888)
            val outputUvType = Type.createXY(
                renderScript,
                intermediateAllocation.element,
                bitmapYuv.width / 2,
                bitmapYuv.height / 2
            )
            val outputUvAllocation = Allocation.createTyped(renderScript, outputUvType)
            // Bicubic downscale to half width and half height, which gives one chroma sample per
            // 2x2 block of pixels.
            val scaleScript = ScriptIntrinsicResize.create(renderScript)
            scaleScript.setInput(intermediateAllocation)
            scaleScript.forEach_bicubic(outputUvAllocation)
            outputUvAllocation.copyTo(bitmapUv)

            val intermediateAllocation2 = Allocation.createFromBitmap(renderScript, bitmapUv)

            val uvEncodeScript = ScriptC_uvencode(renderScript)
            val uvResultElementType = Element.U8(renderScript)
            // nv21Array.size / 3 equals the chroma length, width*height/2; for 8x4 that is 48 / 3
            // = 16.
            val uvResultType = Type.createX(renderScript, uvResultElementType, nv21Array.size / 3)
            val uvResultAllocation = Allocation.createTyped(renderScript, uvResultType)

            uvEncodeScript.set_width(bitmapYuv.width)
            uvEncodeScript.set_height(bitmapYuv.height)
            uvEncodeScript.set_gOut(uvResultAllocation)
            uvEncodeScript.forEach_root(intermediateAllocation2)

            val uvResultArray = ByteArray(uvResultType.x)
            uvResultAllocation.copyTo(uvResultArray)

            // Places the chroma bytes right after the Y plane: size / 3 * 2 equals width*height,
            // which is 32 in the 8x4 example.
            System.arraycopy(uvResultArray, 0, nv21Array, nv21Array.size / 3 * 2, uvResultArray.size)

            // Release native RenderScript objects explicitly
            colorMatrixIntrinsic.destroy()
            // The intermediate bitmaps are recycled, but originalBitmap is not, because it is
            // returned to the caller.
            bitmapYuv.recycle()
            inputAllocation.destroy()
            outputAllocation.destroy()
            yChannelScript.destroy()
            intermediateAllocation.destroy()
            yOutputAllocation.destroy()
            yOutputType.destroy()
            scaleScript.destroy()
            bitmapUv.recycle()
            outputUvType.destroy()
            outputUvAllocation.destroy()
            uvEncodeScript.destroy()
            intermediateAllocation2.destroy()
            uvResultType.destroy()
            uvResultAllocation.destroy()
            System.gc()

            // The relative put leaves the buffer's position after the last byte written.
            return originalBitmap to byteBufferFactory.invoke(nv21Array.size).put(nv21Array)
        }

        companion object {

            /**
             * The first group of three weights sums to 1, so white gives a Y of 1, and each chroma
             * group sums to about 0, so white gives 0 before the 0.5 offset.
             */
            private val RGB_TO_YUV_COEFS = floatArrayOf(
                0.299f,
                0.587f,
                0.114f,
                -0.16872706f,
                -0.33126146f,
                0.49999997f,
                0.5f,
                -0.41869104f,
                -0.081308946f
            )
        }
    }

    private class SoftwareNv21Converter(
        private val byteBufferFactory: (Int) -> ByteBuffer
    ) : Nv21Converter {

        override fun toBitmap(byteBuffer: ByteBuffer, width: Int, height: Int): Bitmap {
            // Goes through a JPEG encode at quality 100 and a decode, so the result is close to
            // the NV21 input but not bit-exact.
            val yuvImage = YuvImage(byteBuffer.array(), ImageFormat.NV21, width, height, null)
            val out = ByteArrayOutputStream()
            yuvImage.compressToJpeg(Rect(0, 0, width, height), 100, out)
            val byteArray = out.toByteArray()

            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        }

        override fun toNv21(bitmap: Bitmap): Pair<Bitmap, ByteBuffer> {
            val originalBitmap = resizeOriginalBitmap(bitmap)
            val width = originalBitmap.width
            val height = originalBitmap.height
            val argb = IntArray(width * height)
            originalBitmap.getPixels(argb, 0, width, 0, 0, width, height)
            // The factory must return at least this capacity; every write below uses an absolute
            // index, so the buffer's position is left unchanged.
            val yuv = byteBufferFactory.invoke(width * height * 3 / 2)
            var y = 0
            var uvIndex = width * height
            var argbIndex = 0

            for (j in 0 until height) {
                for (i in 0 until width) {
                    // Kotlin's infix and/shr are evaluated left to right, so each line masks first
                    // and then shifts, and the sums in the Y, u and v expressions are finished
                    // before their shr 8.
                    val r = argb[argbIndex] and 0x00ff0000 shr 16
                    val g = argb[argbIndex] and 0x0000ff00 shr 8
                    val b = argb[argbIndex] and 0x000000ff
                    val u = (-38 * r - 74 * g + 112 * b + 128 shr 8) + 128
                    val v = (112 * r - 94 * g - 18 * b + 128 shr 8) + 128
                    // Fixed-point luma: for white (255,255,255) the sum is 220*255 + 128 = 56228,
                    // shifting by 8 gives 219, and adding 16 gives 235; u and v for white both
                    // come out at 128.
                    yuv.put(y++, ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16).coerceAtLeast(0).coerceAtMost(255)
                        .toByte())
                    // Because width is a multiple of 4, argbIndex has the same parity as i, so
                    // chroma comes from the top-left pixel of each 2x2 block, written V before U,
                    // with uvIndex advancing by 2 per block.
                    if (j % 2 == 0 && argbIndex % 2 == 0) {
                        yuv.put(uvIndex++, v.coerceAtLeast(0).coerceAtMost(255).toByte())
                        yuv.put(uvIndex++, u.coerceAtLeast(0).coerceAtMost(255).toByte())
                    }
                    argbIndex++
                }
            }

            return originalBitmap to yuv
        }
    }
}
