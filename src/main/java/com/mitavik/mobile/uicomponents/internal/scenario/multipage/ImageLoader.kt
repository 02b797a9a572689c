/*
 * Loads page bitmaps on a background thread and hands each result back on the main thread.
 * initialize creates a HandlerThread with a background Handler plus a main-looper Handler. load
 * and loadOriginal post a LoadImageInfo to the background Handler. loadBitmap reads the bitmap and
 * posts an ImageLoadedEvent or ImageNotLoadedEvent to the main Handler, which calls the Callback
 * if it is still reachable. Requests made before initialize or after release are dropped, because
 * the handlers are null then.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.multipage

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.collection.LruCache

import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageEditor
import com.mitavik.mobile.uicomponents.internal.utils.Logger

import java.lang.ref.WeakReference

class ImageLoader(
    private val pageStorage: TypedPageStorage
) {
    /**
     * Written on the main thread by initialize and release, but read by loadBitmap on the worker
     * thread. After release, the worker sees null and its result is discarded.
     */
    @Volatile
    private var mainHandler: Handler? = null
    /**
     * Null before initialize and after release, so load and loadOriginal do nothing in those
     * states.
     */
    private var backgroundHandler: Handler? = null
    // Cache is capped at an eighth of the maximum heap size
    private val imageCache = MemoryCappedCache(Runtime.getRuntime().maxMemory().toInt() / 8)
    /**
     * Kept only so that release can quit its looper.
     */
    private var handlerThread: HandlerThread? = null

    /**
     * Both methods are invoked from the main-looper Handler built in initialize.
     */
    interface Callback {
        @MainThread
        fun onLoaded(pageId: String, image: Bitmap, imageEditor: ImageEditor)

        @MainThread
        fun onLoadFailed(pageId: String)
    }

    /**
     * The subclass picks the source in loadBitmap: Original always reads storage, and Result
     * checks the cache first. The callback is held weakly, so a pending request does not keep it
     * reachable.
     */
    sealed class LoadImageInfo(
        val pageId: String,
        val callbackWeakRef: WeakReference<ImageLoader.Callback>
    ) {
        class Original(pageId: String, callbackWeakRef: WeakReference<ImageLoader.Callback>) :
            LoadImageInfo(pageId, callbackWeakRef)

        class Result(pageId: String, callbackWeakRef: WeakReference<ImageLoader.Callback>) :
            LoadImageInfo(pageId, callbackWeakRef)
    }

    private class CacheImageInfo(
        val image: Bitmap
    )

    /**
     * Carries a successful load from the worker thread to the main Handler.
     */
    private class ImageLoadedEvent constructor(
        val pageId: String,
        val callbackWeakRef: WeakReference<ImageLoader.Callback>,
        val image: Bitmap,
        val imageEditor: ImageEditor
    )

    private class ImageNotLoadedEvent constructor(
        val pageId: String,
        val callbackWeakRef: WeakReference<ImageLoader.Callback>
    )

    @MainThread
    fun initialize() {
        val thread = HandlerThread("image loader thread").apply { start() }
        mainHandler = Handler(
            Looper.getMainLooper(),
            Handler.Callback { message ->
                when (message.what) {
                    WHAT_IMAGE_LOADED -> {
                        val imageLoadedEvent = message.obj as ImageLoadedEvent
                        // If the callback has been garbage-collected, the event is silently
                        // dropped.
                        imageLoadedEvent.callbackWeakRef.get()?.let {
                            it.onLoaded(
                                imageLoadedEvent.pageId,
                                imageLoadedEvent.image,
                                imageLoadedEvent.imageEditor
                            )
                        }
                    }
                    WHAT_IMAGE_NOT_LOADED -> {
                        val imageNotLoadedEvent = message.obj as ImageNotLoadedEvent
                        imageNotLoadedEvent.callbackWeakRef.get()?.let {
                            it.onLoadFailed(imageNotLoadedEvent.pageId)
                        }
                    }
                    else -> error("Unknown main handler what")
                }
                true
            }
        )
        /**
         * The single HandlerThread runs loadBitmap for one request at a time, in the order the
         * requests were posted.
         */
        backgroundHandler = Handler(
            thread.looper,
            Handler.Callback { message ->
                when (message.what) {
                    WHAT_LOAD_RESULT_INFO_IMAGE, WHAT_LOAD_ORIGINAL_INFO_IMAGE -> {
                        val info = message.obj as LoadImageInfo
                        loadBitmap(info)
                    }
                    else -> error("Unknown background handler what")
                }
                true
            }
        )
        handlerThread = thread
    }

    @MainThread
    fun load(pageId: String, callbackWeakRef: WeakReference<ImageLoader.Callback>) {
        backgroundHandler?.sendMessage(Message.obtain().apply {
            what = WHAT_LOAD_RESULT_INFO_IMAGE
            obj = LoadImageInfo.Result(pageId, callbackWeakRef)
        })
    }

    @WorkerThread
    private fun loadBitmap(loadImageInfo: LoadImageInfo) {
        val pageId = loadImageInfo.pageId
        // Any exception from storage or the cache is logged and turned into null, so the caller
        // gets onLoadFailed instead of a crash.
        val image: Bitmap? = try {
            when (loadImageInfo) {
                is LoadImageInfo.Original -> pageStorage.loadRotatedOriginalImage(pageId)
                is LoadImageInfo.Result -> imageCache.get(pageId)?.image ?: pageStorage.loadImage(
                    pageId
                )
            }
        } catch (e: Exception) {
            Logger.e(LOG_TAG, "Failed to load page $pageId", e)
            null
        }
        if (image != null) {
            val event = ImageLoadedEvent(
                pageId,
                loadImageInfo.callbackWeakRef,
                image,
                pageStorage.imageEditor
            )
            // mainHandler may already be null if release ran during the load; the result is then
            // lost.
            mainHandler?.sendMessage(Message.obtain().apply {
                what = WHAT_IMAGE_LOADED
                obj = event
            })
        } else {
            val event = ImageNotLoadedEvent(
                pageId,
                loadImageInfo.callbackWeakRef
            )
            mainHandler?.sendMessage(Message.obtain().apply {
                what = WHAT_IMAGE_NOT_LOADED
                obj = event
            })
        }
    }

    @MainThread
    fun loadOriginal(pageId: String, callbackWeakRef: WeakReference<ImageLoader.Callback>) {
        backgroundHandler?.sendMessage(Message.obtain().apply {
            what = WHAT_LOAD_ORIGINAL_INFO_IMAGE
            obj = LoadImageInfo.Original(pageId, callbackWeakRef)
        })
    }

    @MainThread
    fun release() {
        // The handlers are cleared before the thread quits, so later load calls become no-ops.
        // Looper.quit also discards messages that are still queued.
        mainHandler = null
        backgroundHandler = null
        handlerThread?.quit()
        handlerThread = null
    }

    /**
     * LruCache synchronizes its own operations, so this can be called from any thread. A second
     * put with the same id replaces the earlier bitmap.
     */
    @AnyThread
    fun storeSavedPage(savedPageId: String, image: Bitmap) {
        val cacheImageInfo = CacheImageInfo(image)
        imageCache.put(savedPageId, cacheImageInfo)
    }

    /**
     * Entries are weighed by bitmap bytes. For example, a 256 MiB heap gives a 32 MiB cap. A
     * 1000x1000 ARGB_8888 bitmap weighs 4,000,000 bytes, so about eight fit before the least
     * recently used entry is evicted.
     */
    private class MemoryCappedCache(maxSize: Int) : LruCache<String, CacheImageInfo>(maxSize) {
        override fun sizeOf(key: String, info: CacheImageInfo): Int {
            return info.image.byteCount
        }
    }

    /**
     * Codes 0 and 3 go only to the background Handler, and 1 and 2 only to the main one. Any other
     * code reaching either Handler throws.
     */
    companion object {
        private const val LOG_TAG = "ImageLoader"
        private const val WHAT_IMAGE_NOT_LOADED = 2
        private const val WHAT_IMAGE_LOADED = 1
        private const val WHAT_LOAD_RESULT_INFO_IMAGE = 0
        private const val WHAT_LOAD_ORIGINAL_INFO_IMAGE = 3
    }
}
