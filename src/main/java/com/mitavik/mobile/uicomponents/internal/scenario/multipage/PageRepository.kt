/*
 * Keeps an in-memory list of document pages in step with a page storage and an image cache. Each
 * public main-thread call only schedules work on the task scheduler. The background step then
 * takes the lock, changes storage and the page list, and schedules a main-thread delivery to
 * weakly held callbacks or to the registered update listeners. The list is always replaced by a
 * new list, never edited after assignment, so a snapshot handed to the main thread does not change
 * later. Pages are ordered by one of two policies fixed at construction: stored capture index or
 * an increasing save counter.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.multipage

import android.graphics.Bitmap
import androidx.annotation.GuardedBy
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData
import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryRotation
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageEditor
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageProcessCallback
import com.mitavik.mobile.uicomponents.internal.scenario.common.toFullDocumentBoundary
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.normalizeAngle
import com.mitavik.mobile.uicomponents.internal.utils.getImmutableSize
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.internal.utils.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Manages images and metadata.
 */
internal class PageRepository(
    private val pageStorage: TypedPageStorage,
    private val imageLoader: ImageLoader,
    private val imageEditor: ImageEditor,
    isOrdered: Boolean,
) {
    /**
     * Page crop listener.
     */
    interface PageCroppedCallback {
        /**
         * Page crop callback.
         */
        fun onPageCropped()
    }

    /**
     * Page loading listener.
     */
    interface LoadPageCallback {
        /**
         * Page loading listener.
         */
        @MainThread
        fun onPageLoaded(page: Page?)
    }

    /**
     * Page update listener.
     */
    interface UpdateListener {
        /**
         * Page update listener.
         *
         * @param pages list of the current pages.
         */
        @MainThread
        fun onPagesUpdated(pages: List<Page>)
    }

    /**
     * Page saving callback.
     */
    interface SaveCallback : ImageProcessCallback {
        /**
         * Page saving callback.
         *
         * @param pageId saved page id.
         * @param pages list of saved pages.
         */
        @MainThread
        fun onPageSaved(pageId: String, pages: List<Page>)

        /**
         * Page saving error processing callback.
         *
         * @param throwable exception.
         */
        @MainThread
        fun onPageException(throwable: Throwable)
    }

    /**
     * Page ordering logic.
     */
    private sealed class OrderPolicy {
        /**
         * Inserts pages according page index to have them in original capturing order.
         */
        object PageIndex : OrderPolicy()

        /**
         * Inserts pages in processing or saving order.
         */
        class PageOrder(var counter: Int = 0) : OrderPolicy()
    }

    /**
     * The scheduler receives every background step and every main-thread delivery of this class as
     * a function reference, in a fixed positional order that must match its constructor
     * parameters.
     */
    private val taskScheduler = PageRepositoryTaskScheduler(
        this::savePageOnBackground,
        this::initializePagesListOnBackground,
        this::clearPagesOnBackground,
        this::rotatePageClockwiseOnBackground,
        this::deletePageFromPageStorageOnBackground,
        this::cropPageOnBackground,
        this::loadPagesOnBackground,
        this::sendPagesFirstTimeToListenersOnBackground,
        this::onImageSavedOnMain,
        this::onImageExceptionOnMain,
        this::onPagesUpdatedOnMain,
        this::onSavePageCroppedOnMain,
        this::onPageCroppedOnMain,
        this::onPagesLoadedOnMain,
        this::sendPagesFirstTimeToListenersOnMain,
    )

    /**
     * Guards both the pages list and the PageOrder counter. Every background step reads and writes
     * them only inside withLock.
     */
    private val lock = ReentrantLock()
    /**
     * Each change assigns a freshly built list, so a reference passed to the main thread is a
     * stable snapshot.
     */
    @GuardedBy("lock")
    private var pages = emptyList<Page>()
    /**
     * isOrdered selects PageIndex, which orders pages by the capture index stored with each page.
     * Otherwise PageOrder hands each new page the next counter value as its storage order.
     */
    private val orderPolicy = if (isOrdered) OrderPolicy.PageIndex else OrderPolicy.PageOrder()
    /**
     * Touched only by main-thread methods, so it is not guarded by the lock. Its insertion order
     * is the order in which listeners are notified.
     */
    private val listenerSet = LinkedHashSet<UpdateListener>()

    /**
     * Starts the scheduler first, then queues the background load of the page list from storage.
     */
    @MainThread
    fun initialize() {
        taskScheduler.initialize()
        taskScheduler.scheduleInitializePageListOnBackground()
    }

    @MainThread
    fun release() {
        taskScheduler.release()
    }

    /**
     * Clear all data
     */
    @MainThread
    fun clear() {
        taskScheduler.scheduleClearPagesOnBackground()
    }

    /**
     * Resets the in-memory page list without touching the storage.
     */
    @WorkerThread
    fun resetOnBackground() {
        // Same as clearing, except that storage is left as it is. Resetting the counter makes the
        // next new page get order 0.
        lock.withLock {
            pages = emptyList()
            val orderPolicy = orderPolicy
            if (orderPolicy is OrderPolicy.PageOrder) {
                orderPolicy.counter = 0
            }
            // Scheduled while still holding the lock, so listeners receive exactly the list this
            // step produced.
            taskScheduler.schedulePagesUpdatedOnMain(pages)
        }
    }

    /**
     * Deletes page by identifier.
     *
     * @param pageId page identifier.
     */
    @MainThread
    fun deletePage(pageId: String) {
        // Removes the page from storage and from the list; deletePageOnBackground below only drops
        // it from memory.
        taskScheduler.scheduleDeletePageOnBackground(pageId)
    }

    /**
     * Deletes page by identifier.
     *
     * @param pageId page identifier.
     */
    @WorkerThread
    fun deletePageOnBackground(pageId: String) {
        // Only the in-memory list changes; the storage entry stays and would be loaded again on
        // the next initialization.
        lock.withLock {
            pages = deletePageInternal(pageId)
            taskScheduler.schedulePagesUpdatedOnMain(pages)
        }
    }

    /**
     * Rotates page by identifier.
     *
     * @param pageId page identifier.
     */
    @MainThread
    fun rotatePageClockwise(pageId: String) {
        taskScheduler.scheduleRotatePageClockwiseOnBackground(pageId)
    }

    @WorkerThread
    private fun clearPagesOnBackground() {
        lock.withLock {
            // A storage failure is only logged; the list is still emptied, so listeners see no
            // pages even if stored data remains.
            try {
                pageStorage.clear()
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Failed to clear page storage", e)
            }
            pages = emptyList()
            val orderPolicy = orderPolicy
            if (orderPolicy is OrderPolicy.PageOrder) {
                orderPolicy.counter = 0
            }
            taskScheduler.schedulePagesUpdatedOnMain(pages)
        }
    }

    /**
     * An unknown id does nothing and schedules no update. For a known page the angle advances by
     * 90. The current boundary is rotated relative to the original size, and the original boundary
     * is rotated together with its size. The image is re-cropped, and the angle and size are
     * stored. An exception after some storage writes leaves those writes in place while the
     * in-memory page keeps its old values; listeners still receive the list.
     */
    private fun rotatePageClockwiseOnBackground(pageId: String) {
        lock.withLock {
            pages.find { it.pageId == pageId }?.let { page ->
                try {
                    val rotation = (page.rotation + 90).normalizeAngle()
                    val originalDocumentBoundaryInfo = page.originalDocumentBoundaryData
                    val rotatedDocumentBoundary =
                        DocumentBoundaryRotation.rotateClockwise(page.documentBoundary, originalDocumentBoundaryInfo.size)
                    pageStorage.storeBoundary(pageId, rotatedDocumentBoundary)
                    val rotatedOriginalDocumentBoundaryData =
                        DocumentBoundaryRotation.rotateClockwiseWithSize(originalDocumentBoundaryInfo)
                    pageStorage.storeOriginalBoundary(
                        pageId,
                        rotatedOriginalDocumentBoundaryData.documentBoundary,
                    )
                    // Runs before the angle is stored, so a failed re-crop leaves the stored angle
                    // unchanged.
                    rotateImages(pageId, rotation, rotatedDocumentBoundary)
                    pageStorage.storeRotationAngle(pageId, rotation)
                    pageStorage.storeSize(
                        pageId,
                        rotatedOriginalDocumentBoundaryData.size,
                    )
                    val updatedPage = page.copy(
                        rotation = rotation,
                        documentBoundary = rotatedDocumentBoundary,
                        originalDocumentBoundaryData = rotatedOriginalDocumentBoundaryData,
                    )
                    pages = replacePage(updatedPage)
                } catch (e: Exception) {
                    Logger.e(LOG_TAG, "Failed to rotate page $pageId", e)
                }
                taskScheduler.schedulePagesUpdatedOnMain(pages)
            }
        }
    }

    /**
     * The imaging engine is closed by use when the block ends, including on the early return. A
     * null rotated original returns from rotateImages with nothing stored. Otherwise the rotated
     * original is cropped by the boundary, the full bitmap is recycled, and the cropped one goes
     * to both storage and the loader cache.
     */
    private fun rotateImages(
        pageId: String,
        rotation: Int,
        documentBoundary: List<ImmutablePoint>
    ) {
        imageEditor.engine
            .createImagingCoreAPI()
            .use { engine ->
                val bitmap = pageStorage.loadRotatedOriginalImage(pageId, rotation) ?: return
                val documentSize = pageStorage.loadDocumentSize(pageId)
                val croppedBitmap = ImageEditor.cropBitmap(bitmap, documentBoundary, documentSize, engine)
                bitmap.recycle()
                pageStorage.storeImage(pageId, croppedBitmap)
                imageLoader.storeSavedPage(pageId, croppedBitmap)
            }
    }

    /**
     * Returns the page list with the page of the same identifier replaced by [page].
     */
    private fun replacePage(page: Page): List<Page> {
        // Reads pages, so callers must hold the lock. An id not in the list returns the current
        // list unchanged.
        val index = pages.indexOfFirst { page.pageId == it.pageId }
        return if (index < 0) {
            pages
        } else {
            pages
                .toMutableList()
                .apply { set(index, page) }
        }
    }

    /**
     * A non-null boundary crops the image. A null boundary makes the whole image the document,
     * with a boundary built from its size. Any Throwable, not only an Exception, is logged and
     * sent to the save callback. The update is scheduled in both cases.
     */
    @WorkerThread
    private fun savePageOnBackground(info: PageRepositoryTaskScheduler.SavePageInfo) {
        lock.withLock {
            var boundary = info.boundary
            val documentSize = info.documentSize
            var image = info.image
            val saveCallback = info.saveCallback
            try {
                if (boundary != null) {
                    // Only the local image is replaced; info.image still holds the uncropped
                    // bitmap, which saveInternal stores as the original.
                    image = imageEditor.cropBitmap(image, boundary, documentSize)
                } else {
                    boundary = image.getImmutableSize().toFullDocumentBoundary()
                }
                // The cropped image is delivered before any storage write, so the caller can show
                // it while saving continues.
                taskScheduler.scheduleSavePageCroppedEventOnMain(
                    PageRepositoryTaskScheduler.SavePageCroppedEvent(image, saveCallback)
                )
                saveInternal(info, boundary, image)
            } catch (t: Throwable){
                Logger.e(LOG_TAG, "Failed to save image $info", t)
                taskScheduler.schedulePageExceptionOnMain(PageRepositoryTaskScheduler.PageExceptionEvent(t, info.saveCallback))
            }
            taskScheduler.schedulePagesUpdatedOnMain(pages)
        }
    }

    /**
     * Crops [image] by [boundary] and saves it together with the original image, so the page
     * can be cropped again later. The cropped image is also stored to the memory cache.
     * [saveCallback] is called after the image is processed and saved.
     *
     * @param capturePageInfo capture page info consisting from [documentSize], [captureIndex] and [pageId]
     * @param image image to process
     * @param boundary document boundary for cropping, if null, whole image is counted as a document
     * @param saveCallback callback called after process the image
     */
    @MainThread
    fun save(
        capturePageInfo: CapturePageInfo,
        image: Bitmap,
        boundary: List<ImmutablePoint>?,
        saveCallback: SaveCallback
    ) {
        // A non-null pageId from the capture info turns the save into a retake of that page. The
        // callback is held weakly, so a collected callback just receives nothing.
        val pageInfo = PageRepositoryTaskScheduler.SavePageInfo(
            retakePageId = capturePageInfo.pageId,
            index = capturePageInfo.captureIndex,
            image = image,
            boundary = boundary,
            documentSize = capturePageInfo.documentSize,
            saveCallback = WeakReference(saveCallback)
        )
        taskScheduler.scheduleSaveOnBackground(pageInfo)
    }

    @WorkerThread
    private fun saveInternal(
        info: PageRepositoryTaskScheduler.SavePageInfo,
        documentBoundary: List<ImmutablePoint>,
        image: Bitmap
    ){
        // A retake reuses its id; otherwise storage creates a new entry. In both cases the
        // rotation is reset to 0.
        val pageId = info.retakePageId ?: pageStorage.create()
        val originalImage = info.image
        pageStorage.storeOriginalImage(pageId, originalImage)
        pageStorage.storeRotationAngle(pageId, 0)
        // The order key is written only for new pages, so a retake keeps its place in the stored
        // ordering.
        if (info.retakePageId == null) {
            val orderPolicy = orderPolicy
            if (orderPolicy === OrderPolicy.PageIndex) {
                pageStorage.storeIndex(pageId, info.index)
            } else if (orderPolicy is OrderPolicy.PageOrder) {
                // Post-increment: with the counter at 0 the page stores order 0 and the counter
                // becomes 1.
                pageStorage.storeOrder(pageId, orderPolicy.counter++)
            }
        }
        val originalSize = originalImage.getImmutableSize()
        pageStorage.storeSize(pageId, originalSize)
        pageStorage.storeDocumentSize(pageId, info.documentSize)
        pageStorage.storeImage(pageId, image)
        imageLoader.storeSavedPage(pageId, image)
        // At save time the current and original boundaries are the same, because nothing has been
        // rotated or re-cropped yet.
        pageStorage.storeBoundary(pageId, documentBoundary)
        pageStorage.storeOriginalBoundary(pageId, documentBoundary)
        val pageParts = Page(
            pageId = pageId,
            documentBoundary = documentBoundary,
            index = info.index,
            documentSize = info.documentSize,
            originalDocumentBoundaryData = DocumentBoundaryData(
                documentBoundary = documentBoundary,
                size = originalSize
            ),
            rotation = 0,
        )
        // A retake replaces its entry in place. A new page goes before the first page with a
        // larger index, or at the end. For example, indices [0, 2, 3] plus index 1 gives
        // selectIndex 1 and the list [0, 1, 2, 3].
        val newPageList = pages.toMutableList()
        val index = pages.indexOfFirst { it.pageId == pageParts.pageId }
        if (index < 0) {
            val selectIndex = pages.indexOfFirst { it.index > pageParts.index }
            if (selectIndex < 0) {
                newPageList.add(pageParts)
            } else {
                newPageList.add(selectIndex, pageParts)
            }
        } else {
            newPageList[index] = pageParts
        }
        pages = newPageList
        // Carries the list as it stands right after insertion, so the callback sees the newly
        // saved page.
        taskScheduler.schedulePageSavedEventOnMain(
            PageRepositoryTaskScheduler.PageSavedEvent(pageId, pages, info.saveCallback)
        )
    }

    /**
     * If the storage delete fails it is only logged, and the page is still removed from memory.
     */
    @WorkerThread
    private fun deletePageFromPageStorageOnBackground(pageId: String) {
        lock.withLock {
            try {
                pageStorage.delete(pageId)
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Failed to delete image $pageId", e)
            }
            pages = deletePageInternal(pageId)
            taskScheduler.schedulePagesUpdatedOnMain(pages)
        }
    }

    /**
     * Must be called under the lock. PageOrder removes the page and renumbers the rest from 0:
     * indices [0, 1, 2] minus the middle page become [0, 1]. PageIndex removes by position and
     * keeps the capture indices, gaps included. An unknown id returns the same list under
     * PageIndex and a renumbered copy under PageOrder.
     */
    private fun deletePageInternal(pageId: String): List<Page> {
        fun filterByOrder() = pages
            .filter { it.pageId != pageId }
            .mapIndexed { index, page -> page.copy(index = index) }

        fun filterByPageId(): List<Page> {
            val index = pages.indexOfFirst { it.pageId == pageId }
            return if (index < 0) {
                pages
            } else {
                pages
                    .toMutableList()
                    .apply { removeAt(index) }
            }
        }

        return when (orderPolicy) {
            is OrderPolicy.PageIndex -> {
                filterByPageId()
            }
            is OrderPolicy.PageOrder -> {
                filterByOrder()
            }
        }
    }

    @MainThread
    fun loadPage(pageId: String, callbackWeakRef: WeakReference<LoadPageCallback>){
        // The referent is rewrapped in a new weak reference. If it is already collected, the new
        // reference holds null and no callback fires.
        taskScheduler.scheduleLoadPageOnBackground(
            PageRepositoryTaskScheduler.LoadPageInfo(pageId, WeakReference<LoadPageCallback?>(callbackWeakRef.get()))
        )
    }

    @WorkerThread
    private fun loadPagesOnBackground(loadPageInfo: PageRepositoryTaskScheduler.LoadPageInfo){
        lock.withLock {
            // An id that is not in the list yields null, and the callback receives null rather
            // than being skipped.
            val pageFromRepository = pages.find { it.pageId == loadPageInfo.pageId }
            taskScheduler.schedulePagesLoadedOnMain(
                PageRepositoryTaskScheduler.PageLoadedEvent(
                    pageFromRepository,
                    loadPageInfo.loadCallbackWeakReference
                )
            )
        }
    }

    /**
     * Each main-thread delivery below does nothing if its weakly held callback has been collected.
     */
    @MainThread
    private fun onImageSavedOnMain(event: PageRepositoryTaskScheduler.PageSavedEvent) {
        event.saveCallback.get()?.onPageSaved(event.pageId, event.pages)
    }

    @MainThread
    private fun onImageExceptionOnMain(event: PageRepositoryTaskScheduler.PageExceptionEvent) {
        event.saveCallback.get()?.onPageException(event.throwable)
    }
    @MainThread
    private fun onPagesUpdatedOnMain(event: List<Page>) {
        // The set is iterated directly, so a listener that adds or removes listeners inside
        // onPagesUpdated changes the set during iteration.
        listenerSet.forEach {
            it.onPagesUpdated(event)
        }
    }

    @MainThread
    private fun onSavePageCroppedOnMain(event: PageRepositoryTaskScheduler.SavePageCroppedEvent) {
        // The cropped image is delivered through the inherited ImageProcessCallback method.
        event.callback.get()?.onImageProcessed(event.croppedImage, true)
    }

    @MainThread
    private fun onPageCroppedOnMain(event: PageRepositoryTaskScheduler.PageCroppedEvent) {
        event.callback.get()?.onPageCropped()
    }

    @MainThread
    private fun onPagesLoadedOnMain(event: PageRepositoryTaskScheduler.PageLoadedEvent) {
        event.loadCallbackWeakReference.get()?.onPageLoaded(event.page)
    }

    /**
     * Registers listener for page updates. Initiates listener initialization with current pages
     */
    @MainThread
    fun addListener(listener: UpdateListener) {
        // The first list is read on the background thread under the lock, so it matches what later
        // updates build on. Adding the same listener twice leaves the set unchanged but schedules
        // a second initial delivery.
        listenerSet.add(listener)
        val listenerInfo = PageRepositoryTaskScheduler.SendPagesFirstTimeInfo(
            listenerWeakRef = WeakReference(listener),
        )
        taskScheduler.scheduleSendPagesFirstTimeToListenersOnBackground(listenerInfo)
    }

    /**
     * Removes listener for page updates.
     */
    @MainThread
    fun removeListener(listener: UpdateListener) {
        // Any initial delivery still pending for this listener is dropped by the membership check
        // in sendPagesFirstTimeToListenersOnMain.
        listenerSet -= listener
    }

    @WorkerThread
    private fun sendPagesFirstTimeToListenersOnBackground(info: PageRepositoryTaskScheduler.SendPagesFirstTimeInfo) {
        lock.withLock {
            taskScheduler.scheduleSendPagesFirstTimeToListenersOnMain(
                PageRepositoryTaskScheduler.SendPagesFirstTimeEvent(pages, info.listenerWeakRef)
            )
        }
    }

    /**
     * Sends the current pages to the listener if it is still registered.
     */
    @MainThread
    private fun sendPagesFirstTimeToListenersOnMain(event: PageRepositoryTaskScheduler.SendPagesFirstTimeEvent) {
        // Skips the delivery if the listener was collected or removed after addListener queued it.
        val listener = event.listenerWeakRef.get() ?: return
        if (listener in listenerSet) {
            listener.onPagesUpdated(event.pages)
        }
    }

    /**
     * Initialize internal pages list reading pages metatada from internal storage.
     */

    @WorkerThread
    private fun initializePagesListOnBackground() {
        // The list is rebuilt by the construction-time policy, and the result is then sent to all
        // listeners.
        lock.withLock {
            when (val orderPolicy = orderPolicy) {
                is OrderPolicy.PageOrder -> loadPagesByOrder(orderPolicy)
                OrderPolicy.PageIndex -> loadPagesByIndex()
            }
            taskScheduler.schedulePagesUpdatedOnMain(pages)
        }
    }

    /**
     * Pages are sorted by their stored capture index. Entries with broken metadata are deleted and
     * skipped. If listing fails, the list is empty.
     */
    private fun loadPagesByIndex() {
        pages = try {
            pageStorage.list()
                .mapNotNull { loadPageFromStorage(it, null) }
                .sortedBy { it.index }
        } catch (e: Exception) {
            Logger.e(LOG_TAG, "Failed to load pages list", e)
            emptyList()
        }
    }

    /**
     * Entries are sorted by their stored order, and each page's index becomes its position in that
     * sorted list. A page whose order loads but whose metadata fails keeps its slot number. For
     * example, three ids where the middle one fails give indices 0 and 2.
     */
    private fun loadPagesByOrder(pageOrder: OrderPolicy.PageOrder) {
        fun collectPageIds(): List<Pair<String, Int>> {
            return try {
                pageStorage.list()
                    .mapNotNull { loadPageOrder(it) }
                    .sortedBy { it.second }
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Failed to load pages list", e)
                emptyList()
            }
        }

        val pageIds = collectPageIds()
        if (pageIds.isNotEmpty()) {
            // Continues numbering after the highest stored order: orders [0, 3, 5] set the counter
            // to 6. Empty storage leaves the counter unchanged.
            pageOrder.counter = pageIds.last().second + 1
        }
        pages = pageIds.mapIndexedNotNull { index, pair ->
            loadPageFromStorage(pair.first, index)
        }
    }

    /**
     * A missing order is treated as broken metadata: the entry is deleted from storage and left
     * out of the list.
     */
    private fun loadPageOrder(pageId: String): Pair<String, Int>? {
        return try {
            pageId to checkNotNull(pageStorage.loadOrder(pageId)) { "Failed to load order" }
        } catch (e: Exception) {
            Logger.e(LOG_TAG, "Failed to load metadata $pageId", e)
            pageStorage.delete(pageId)
            null
        }
    }

    // pages with invalid metadata are deleted from the storage
    private fun loadPageFromStorage(
        pageId: String,
        index: Int?
    ) = try {
        // A null index argument means the stored capture index is read instead. Boundary, original
        // boundary and size are required, and any missing one deletes the page. A missing rotation
        // defaults to 0.
        Page(
            pageId = pageId,
            index = index ?: checkNotNull(pageStorage.loadIndex(pageId)) { "Failed to load index" },
            documentBoundary = checkNotNull(pageStorage.loadBoundary(pageId)) { "Failed to load boundaries" },
            originalDocumentBoundaryData = DocumentBoundaryData(
                documentBoundary = checkNotNull(pageStorage.loadOriginalBoundary(pageId)) { "Failed to load original boundaries" },
                size = checkNotNull(pageStorage.loadSize(pageId)) { "Failed to load image size" }
            ),
            documentSize = pageStorage.loadDocumentSize(pageId),
            rotation = pageStorage.loadRotationAngle(pageId) ?: 0
        )
    } catch (e: Exception) {
        Logger.e(LOG_TAG, "Failed to load metadata $pageId", e)
        pageStorage.delete(pageId)
        null
    }

    /**
     * An unknown page, or a missing rotated original, returns from inside withLock, which still
     * releases the lock but schedules neither the callback nor an update. On success the image is
     * re-cropped from the original at the requested rotation, storage and cache are updated, and
     * the crop callback fires. A later exception is only logged, and the update is still sent.
     */
    @WorkerThread
    private fun cropPageOnBackground(cropPageInfo: PageRepositoryTaskScheduler.CropPageInfo){
        lock.withLock {
            val targetPage = pages.find { it.pageId == cropPageInfo.pageId } ?: return
            val pageId = cropPageInfo.pageId
            val documentBoundary = cropPageInfo.documentBoundary
            try {
                // The boundary is applied to the original rotated by the requested angle, so its
                // coordinates must be in that rotated frame.
                val image = pageStorage.loadRotatedOriginalImage(pageId, cropPageInfo.rotation) ?: return
                val croppedImage = imageEditor.cropBitmap(image, documentBoundary, targetPage.documentSize)
                pageStorage.storeImage(pageId, croppedImage)
                imageLoader.storeSavedPage(pageId, croppedImage)
                pageStorage.storeBoundary(pageId, documentBoundary)
                // The size is written only when it differs from the page's current original size.
                if (cropPageInfo.originalDocumentBoundaryData.size != targetPage.originalDocumentBoundaryData.size) {
                    pageStorage.storeSize(pageId, cropPageInfo.originalDocumentBoundaryData.size)
                }
                pageStorage.storeOriginalBoundary(pageId, cropPageInfo.originalDocumentBoundaryData.documentBoundary)
                pageStorage.storeRotationAngle(pageId, cropPageInfo.rotation)
                val updatedPage = targetPage.copy(
                    documentBoundary = cropPageInfo.documentBoundary,
                    originalDocumentBoundaryData = cropPageInfo.originalDocumentBoundaryData,
                    rotation = cropPageInfo.rotation,
                )
                pages = replacePage(updatedPage)
                taskScheduler.schedulePageCroppedOnMain(
                    PageRepositoryTaskScheduler.PageCroppedEvent(
                        page = updatedPage,
                        callback = cropPageInfo.callback,
                    )
                )
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Failed to crop page $pageId", e)
            }
            taskScheduler.schedulePagesUpdatedOnMain(pages)
        }
    }


    /**
     * Main-thread entry point; all cropping and storage work happens later in
     * cropPageOnBackground.
     */
    @MainThread
    fun cropPage(
        pageId: String,
        image: Bitmap?,
        rotation: Int,
        documentBoundary: List<ImmutablePoint>,
        originalDocumentBoundaryData: DocumentBoundaryData,
        callbackWeakRef: WeakReference<PageCroppedCallback>
    ) {
        val cropPageInfo = PageRepositoryTaskScheduler.CropPageInfo(
            pageId = pageId,
            image = image,
            rotation = rotation,
            documentBoundary = documentBoundary,
            originalDocumentBoundaryData = originalDocumentBoundaryData,
            callback = callbackWeakRef,
        )
        taskScheduler.scheduleCropPageOnBackground(cropPageInfo)
    }

    /**
     * Tag used by every error log in this class.
     */
    private companion object {
        const val LOG_TAG = "PageRepository"
    }
}
