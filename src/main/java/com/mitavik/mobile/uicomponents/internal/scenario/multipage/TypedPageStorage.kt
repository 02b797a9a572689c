/*
 * Gives typed read and write access to a byte-oriented per-page key/value store, covering page
 * images, corner boundaries, sizes, order, index and rotation. Each value is encoded into a
 * fixed-length big-endian byte array with ByteBuffer, or into JPEG bytes for bitmaps, and stored
 * under one of the companion keys. The loaders decode only arrays of exactly the length the
 * matching store method writes. Anything else gives null, or DocumentSize.ANY for the document
 * size. The ImageEditor supplies the imaging engine used for JPEG export and rotates the original
 * image when it is loaded.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.multipage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.WorkerThread
import com.mitavik.mobile.rtr.IImagingCoreAPI
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageEditor
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.internal.utils.ImmutableSize
import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario
import com.mitavik.mobile.uicomponents.scenario.MultiPageImageCaptureScenario
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Keeps no state beyond the two constructor objects; every call forwards to rawPageStorage with
 * the page id and one key per field.
 */
class TypedPageStorage(
        private val rawPageStorage: MultiPageImageCaptureScenario.PageStorage,
        val imageEditor: ImageEditor) {

    @WorkerThread
    fun create(): String = rawPageStorage.create()

    @WorkerThread
    fun delete(id: String) = rawPageStorage.delete(id)

    @WorkerThread
    fun clear() = rawPageStorage.clear()

    @WorkerThread
    fun list(): List<String> = rawPageStorage.getPages()

    @WorkerThread
    fun loadBoundary(id: String): List<ImmutablePoint>? = loadBoundary(id, KEY_BOUNDARY)

    @WorkerThread
    fun loadDocumentSize(id: String): ImageCaptureScenario.DocumentSize =
            rawPageStorage.load(id, KEY_DOCUMENT_SIZE)
                    ?.let { data ->
                        if (data.size == 8) {
                            // Eight bytes are read as two floats, width then height, the layout
                            // storeDocumentSize writes.
                            val dataBB = ByteBuffer.wrap(data)
                            val width = dataBB.float
                            val height = dataBB.float
                            ImageCaptureScenario.DocumentSize(width, height)
                        } else {
                            // A wrong length falls through the elvis below, so it returns ANY
                            // exactly as a missing entry does.
                            null
                        }
                    } ?: ImageCaptureScenario.DocumentSize.ANY

    @WorkerThread
    fun loadImage(id: String): Bitmap? {
        // Gives null when no bytes are stored or when BitmapFactory cannot decode them.
        return rawPageStorage.load(id, KEY_IMAGE)
                ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    @WorkerThread
    fun loadIndex(id: String): Int? {
        // Four bytes are read as one big-endian int; any other length gives null rather than a
        // partial value.
        return rawPageStorage.load(id, KEY_INDEX)
                ?.let { data ->
                    if (data.size == 4) ByteBuffer.wrap(data).int
                    else null
                }
    }

    @WorkerThread
    fun loadOrder(id: String): Int? {
        return rawPageStorage.load(id, KEY_ORDER)
                ?.let { data ->
                    if (data.size == 4) ByteBuffer.wrap(data).int
                    else null
                }
    }

    @WorkerThread
    fun loadOriginalBoundary(id: String): List<ImmutablePoint>? = loadBoundary(id, KEY_ORIGINAL_BOUNDARY)

    @WorkerThread
    fun loadOriginalImage(id: String): Bitmap? =
            rawPageStorage.load(id, KEY_ORIGINAL_IMAGE)
                    ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    @WorkerThread
    fun loadRotatedOriginalImage(id: String, rotationAngle: Int? = null): Bitmap? {
        return loadOriginalImage(id)?.let {
            // An explicit angle wins over the stored one, and 0 is the last fallback. For example,
            // with a null argument and a stored 90, the image is rotated by 90, while passing 0
            // skips rotation even if an angle is stored.
            val value = rotationAngle ?: loadRotationAngle(id) ?: 0
            when {
                value == 0 -> it
                else -> {
                    val rotatedImage = imageEditor.rotateBitmap(it, value)
                    // The decoded original is recycled because only the rotated copy is returned
                    // to the caller.
                    it.recycle()
                    rotatedImage
                }
            }
        }
    }

    fun loadBoundary(id: String, key: String) =
            rawPageStorage.load(id, key)?.let { data: ByteArray ->
                return@let if (data.size == 32) {
                    val boundary = ArrayList<ImmutablePoint>()
                    val bb = ByteBuffer.wrap(data)
                    // Points come back in the order storeBoundary wrote them, each as x then y;
                    // bytes 0 to 7 form the first point.
                    repeat(4) {
                        val x = bb.int
                        val y = bb.int
                        boundary.add(ImmutablePoint(x = x, y = y))
                    }
                    boundary
                } else {
                    null
                }
            }

    @WorkerThread
    fun loadRotationAngle(id: String) =
            rawPageStorage.load(id, KEY_ROTATION_ANGLE)
                    ?.let { data ->
                        if (data.size == 4) ByteBuffer.wrap(data).int
                        else null
                    }

    @WorkerThread
    fun loadSize(id: String) =
            rawPageStorage.load(id, KEY_SIZE)
                    ?.let { data ->
                        if (data.size == 8) {
                            val bb = ByteBuffer.wrap(data)
                            // Width then height, each a 4-byte int, matching the layout storeSize
                            // writes.
                            val width = bb.int
                            val height = bb.int
                            ImmutableSize(width = width, height = height)
                        } else {
                            null
                        }
                    }

    @WorkerThread
    fun storeBoundary(id: String, boundary: List<ImmutablePoint>?) {
        storeBoundary(id, KEY_BOUNDARY, boundary)
    }

    @WorkerThread
    fun storeDocumentSize(id: String, documentSize: ImageCaptureScenario.DocumentSize) {
        // Eight bytes in total, which is the exact length loadDocumentSize accepts.
        val dataSize = 2 * Float.SIZE_BYTES
        val data = ByteBuffer.allocate(dataSize)
                .putFloat(documentSize.width)
                .putFloat(documentSize.height)
                .array()
        rawPageStorage.store(id, KEY_DOCUMENT_SIZE, data)
    }

    @WorkerThread
    fun storeImage(id: String, image: Bitmap?) {
        // A null bitmap yields null bytes, which are passed to store unchanged.
        val data = getImageBytes(image)
        rawPageStorage.store(id, KEY_IMAGE, data)
    }

    @WorkerThread
    fun storeIndex(id: String, index: Int) {
        val data = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(index).array()
        rawPageStorage.store(id, KEY_INDEX, data)
    }

    @WorkerThread
    fun storeOrder(id: String, order: Int) {
        val data = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(order).array()
        rawPageStorage.store(id, KEY_ORDER, data)
    }

    @WorkerThread
    fun storeOriginalBoundary(id: String, boundary: List<ImmutablePoint>?) {
        storeBoundary(id, KEY_ORIGINAL_BOUNDARY, boundary)
    }

    @WorkerThread
    fun storeOriginalImage(id: String, image: Bitmap?) {
        val data = getImageBytes(image)
        rawPageStorage.store(id, KEY_ORIGINAL_IMAGE, data)
    }

    /**
     * Encodes the bitmap as JPEG through the engine's imaging API with Low compression; returns
     * null for a null bitmap.
     */
    fun getImageBytes(image: Bitmap?): ByteArray? =
            image?.let {
                // The bytes are taken only after the operation and the API have been closed by
                // their use blocks.
                ByteArrayOutputStream().use { dataOs: ByteArrayOutputStream ->
                    imageEditor.engine.createImagingCoreAPI().use { iImagingCoreAPI: IImagingCoreAPI ->
                        iImagingCoreAPI.createExportToJpgOperation(dataOs).use { operation ->
                            operation.Compression_2 = IImagingCoreAPI.ExportOperation.Compression.Low
                            operation.addPage(image)
                        }
                    }
                    dataOs.toByteArray()
                }
            }

    @WorkerThread
    fun storeRotationAngle(id: String, rotationAngle: Int) {
        val data = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(rotationAngle).array()
        rawPageStorage.store(id, KEY_ROTATION_ANGLE, data)
    }

    @WorkerThread
    fun storeSize(id: String, size: ImmutableSize?) {
        // A null size is passed as null data instead of being encoded.
        if (size == null) {
            rawPageStorage.store(id, KEY_SIZE, null)
        } else {
            val data = ByteBuffer.allocate(2 * Int.SIZE_BYTES)
                    .putInt(size.width)
                    .putInt(size.height)
                    .array()
            rawPageStorage.store(id, KEY_SIZE, data)
        }
    }

    fun storeBoundary(id: String, key: String, boundary: List<ImmutablePoint>?) {
        if (boundary == null) {
            rawPageStorage.store(id, key, null)
        } else {
            val points = boundary.size
            // Exactly four points are required; any other count throws and nothing is stored.
            if (points != 4) {
                throw IllegalStateException("boundary size isn't 4")
            }
            // 4 points times 2 ints times 4 bytes gives 32, the length loadBoundary checks for.
            val data = ByteBuffer.allocate(4 * 2 * Int.SIZE_BYTES)
            boundary.forEach {
                data.putInt(it.x).putInt(it.y)
            }
            rawPageStorage.store(id, key, data.array())
        }
    }

    /**
     * Each key names one field of a page; renaming a key leaves data stored under the old name
     * unreadable by these loaders.
     */
    companion object {
        const val KEY_BOUNDARY = "boundary"
        const val KEY_IMAGE = "image"
        const val KEY_INDEX = "index"
        const val KEY_ROTATION_ANGLE = "rotation_angle"
        const val KEY_ORDER = "order"
        const val KEY_ORIGINAL_BOUNDARY = "original_boundary"
        const val KEY_ORIGINAL_IMAGE = "original_image"
        const val KEY_SIZE = "size"
        const val KEY_DOCUMENT_SIZE = "document_size"
    }
}
