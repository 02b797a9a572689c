/*
 * Moves page-repository work between the Android main thread and one dedicated background
 * HandlerThread. Each schedule...OnBackground method posts a Message whose what code picks one of
 * the background lambdas passed to the constructor. Each schedule...OnMain method posts an event
 * that is dispatched on the main looper to the matching main-thread lambda. The nested classes are
 * the payloads carried in Message.obj, with callbacks held as WeakReference. initialize must run
 * before scheduling; before it and after release, every schedule call drops its message because
 * the handlers are null.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.multipage

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.PageRepository.LoadPageCallback
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.PageRepository.PageCroppedCallback
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.PageRepository.SaveCallback
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.PageRepository.UpdateListener
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario
import java.lang.ref.WeakReference

/**
 * Each constructor lambda handles exactly one message kind: the ...OnBackground ones run on the
 * page storage thread, the ...OnMain ones on the main looper.
 */
internal class PageRepositoryTaskScheduler(
    private val savePageOnBackground: (SavePageInfo) -> Unit,
    private val initializePagesListOnBackground: () -> Unit,
    private val clearPagesOnBackground: () -> Unit,
    private val rotatePageOnBackground: (pageId: String) -> Unit,
    private val deletePageOnBackground: (pageId: String) -> Unit,
    private val cropPageOnBackground: (CropPageInfo) -> Unit,
    private val loadPagesOnBackground: (LoadPageInfo) -> Unit,
    private val sendPagesFirstTimeToListenersOnBackground: (SendPagesFirstTimeInfo) -> Unit,
    private val onImageSavedOnMain: (PageSavedEvent) -> Unit,
    private val onImageExceptionOnMain: (PageExceptionEvent) -> Unit,
    private val onPagesUpdatedOnMain: (List<Page>) -> Unit,
    private val onSavePageCroppedOnMain: (event: SavePageCroppedEvent) -> Unit,
    private val onPageCroppedOnMain: (event: PageCroppedEvent) -> Unit,
    private val onPagesLoadedOnMain: (PageLoadedEvent) -> Unit,
    private val sendPagesFirstTimeToListenersOnMain: (SendPagesFirstTimeEvent) -> Unit
) {
    companion object {
        /**
         * Shared counter for the companion only; it starts at 0, so the first code handed out is
         * 1.
         */
        private var whatIndex = 0

        // Hands out a distinct message code on each call
        private fun nextWhatIndex(): Int {
            whatIndex++
            return whatIndex
        }

        /**
         * Codes are assigned in declaration order during companion initialization:
         * SAVE_PAGE_MESSAGE_WHAT is 1 and SEND_PAGES_FIRST_TIME_TO_LISTENERS_EVENT_MESSAGE_WHAT is
         * 15. Because all fifteen are distinct, a code sent to the wrong handler falls to its else
         * branch instead of running another task.
         */
        private val SAVE_PAGE_MESSAGE_WHAT = nextWhatIndex()
        private val PAGE_SAVED_EVENT_MESSAGE_WHAT = nextWhatIndex()
        private val PAGE_EXCEPTION_EVENT_MESSAGE_WHAT = nextWhatIndex()
        private val INITIALIZE_PAGES_LIST_MESSAGE_WHAT = nextWhatIndex()
        private val PAGES_UPDATED_EVENT_MESSAGE_WHAT = nextWhatIndex()
        private val CLEAR_PAGES_MESSAGE_WHAT = nextWhatIndex()
        private val DELETE_PAGE_MESSAGE_WHAT = nextWhatIndex()
        private val ROTATE_PAGE_MESSAGE_WHAT = nextWhatIndex()
        private val SAVE_PAGE_CROPPED_EVENT_MESSAGE_WHAT = nextWhatIndex()
        private val CROP_PAGE_MESSAGE_WHAT = nextWhatIndex()
        private val PAGE_CROPPED_EVENT_MESSAGE_WHAT = nextWhatIndex()
        private val LOAD_PAGE_MESSAGE_WHAT = nextWhatIndex()
        private val PAGES_LOADED_EVENT_MESSAGE_WHAT = nextWhatIndex()
        private val SEND_PAGES_FIRST_TIME_TO_LISTENERS_MESSAGE_WHAT = nextWhatIndex()
        private val SEND_PAGES_FIRST_TIME_TO_LISTENERS_EVENT_MESSAGE_WHAT = nextWhatIndex()
    }

    @Volatile
    private var mainHandler: Handler? = null

    /**
     * Its looper runs messages one at a time in posting order on a single thread, so background
     * tasks never overlap.
     */
    private var backgroundHandler: Handler? = null

    /**
     * Kept only so release can quit the looper.
     */
    private var handlerThread: HandlerThread? = null

    /**
     * The thread is started before thread.looper is read, because HandlerThread only has a looper
     * once it is running.
     */
    fun initialize() {
        val thread = HandlerThread("page storage thread")
        thread.start()
        // Returning true from the Handler.Callback marks the message handled, so
        // Handler.handleMessage is not called.
        mainHandler = Handler(Looper.getMainLooper(), Handler.Callback {
            handleMessageOnMainThread(it)
        })
        backgroundHandler = Handler(thread.looper, Handler.Callback {
            handleMessageBackground(it)
        })
        handlerThread = thread
    }

    /**
     * Clearing the handlers first turns later schedule calls into no-ops. quitSafely still runs
     * messages already due, which covers every message here because none is delayed. Any
     * main-thread event those tasks post afterwards is dropped, because mainHandler is already
     * null.
     */
    fun release() {
        mainHandler = null
        backgroundHandler = null
        handlerThread?.quitSafely()
        handlerThread = null
    }

    /**
     * Every schedule method follows this pattern: take a Message from the pool, set what to select
     * the branch, optionally set obj to the payload, and send. The safe call drops the message
     * when no handler exists.
     */
    fun scheduleSaveOnBackground(info: SavePageInfo) {
        val message = Message.obtain()
        message.what = SAVE_PAGE_MESSAGE_WHAT
        message.obj = info
        backgroundHandler?.sendMessage(message)
    }

    /**
     * Runs on the page storage thread. Each branch casts obj to the type its schedule method
     * stored, so a payload and its code must stay paired. An unknown code throws on that thread.
     * Returning true marks the message consumed.
     */
    private fun handleMessageBackground(message: Message): Boolean {
        when (message.what) {
            SAVE_PAGE_MESSAGE_WHAT -> savePageOnBackground(message.obj as SavePageInfo)
            INITIALIZE_PAGES_LIST_MESSAGE_WHAT -> initializePagesListOnBackground()
            CLEAR_PAGES_MESSAGE_WHAT -> clearPagesOnBackground()
            // Delete and rotate both carry only the page id String as obj.
            DELETE_PAGE_MESSAGE_WHAT -> deletePageOnBackground(message.obj as String)
            ROTATE_PAGE_MESSAGE_WHAT -> rotatePageOnBackground(message.obj as String)
            CROP_PAGE_MESSAGE_WHAT -> cropPageOnBackground(message.obj as CropPageInfo)
            LOAD_PAGE_MESSAGE_WHAT -> loadPagesOnBackground(message.obj as LoadPageInfo)
            SEND_PAGES_FIRST_TIME_TO_LISTENERS_MESSAGE_WHAT -> sendPagesFirstTimeToListenersOnBackground(
                message.obj as SendPagesFirstTimeInfo
            )
            else -> throw IllegalStateException("Unknown background handler what")
        }
        return true
    }

    /**
     * Runs on the main looper and mirrors the background dispatch, with the same pairing between
     * code and payload type and the same throw on unknown codes.
     */
    private fun handleMessageOnMainThread(message: Message): Boolean {
        when (message.what) {
            PAGE_SAVED_EVENT_MESSAGE_WHAT -> onImageSavedOnMain(message.obj as PageSavedEvent)
            PAGE_EXCEPTION_EVENT_MESSAGE_WHAT -> onImageExceptionOnMain(message.obj as PageExceptionEvent)
            // Because of type erasure, this cast only checks that obj is a List, not that its
            // items are Page.
            PAGES_UPDATED_EVENT_MESSAGE_WHAT -> onPagesUpdatedOnMain(message.obj as List<Page>)
            SAVE_PAGE_CROPPED_EVENT_MESSAGE_WHAT -> onSavePageCroppedOnMain(message.obj as SavePageCroppedEvent)
            PAGE_CROPPED_EVENT_MESSAGE_WHAT -> onPageCroppedOnMain(message.obj as PageCroppedEvent)
            PAGES_LOADED_EVENT_MESSAGE_WHAT -> onPagesLoadedOnMain(message.obj as PageLoadedEvent)
            SEND_PAGES_FIRST_TIME_TO_LISTENERS_EVENT_MESSAGE_WHAT -> sendPagesFirstTimeToListenersOnMain(
                message.obj as SendPagesFirstTimeEvent
            )
            else -> throw IllegalStateException("Unknown main handler what")
        }
        return true
    }

    /**
     * Carries no obj; the what code alone selects clearPagesOnBackground.
     */
    fun scheduleClearPagesOnBackground() {
        val message = Message.obtain()
        message.what = CLEAR_PAGES_MESSAGE_WHAT
        backgroundHandler?.sendMessage(message)
    }

    fun scheduleDeletePageOnBackground(pageId: String) {
        val message = Message.obtain()
        message.what = DELETE_PAGE_MESSAGE_WHAT
        message.obj = pageId
        backgroundHandler?.sendMessage(message)
    }

    /**
     * The what code is the only thing that tells this apart from a delete request, because both
     * carry just the page id.
     */
    fun scheduleRotatePageClockwiseOnBackground(pageId: String) {
        val message = Message.obtain()
        message.what = ROTATE_PAGE_MESSAGE_WHAT
        message.obj = pageId
        backgroundHandler?.sendMessage(message)
    }

    /**
     * Callable from any thread; the event runs on the main looper after any messages already
     * queued there.
     */
    fun scheduleSavePageCroppedEventOnMain(savePageCroppedEvent: SavePageCroppedEvent) {
        val message = Message.obtain()
        message.what = SAVE_PAGE_CROPPED_EVENT_MESSAGE_WHAT
        message.obj = savePageCroppedEvent
        mainHandler?.sendMessage(message)
    }

    fun scheduleCropPageOnBackground(info: CropPageInfo) {
        val message = Message.obtain()
        message.what = CROP_PAGE_MESSAGE_WHAT
        message.obj = info
        backgroundHandler?.sendMessage(message)
    }

    fun schedulePageCroppedOnMain(event: PageCroppedEvent) {
        val message = Message.obtain()
        message.what = PAGE_CROPPED_EVENT_MESSAGE_WHAT
        message.obj = event
        mainHandler?.sendMessage(message)
    }

    fun schedulePageExceptionOnMain(event: PageExceptionEvent) {
        val message = Message.obtain()
        message.what = PAGE_EXCEPTION_EVENT_MESSAGE_WHAT
        message.obj = event
        mainHandler?.sendMessage(message)
    }

    fun schedulePageSavedEventOnMain(pageSavedEvent: PageSavedEvent) {
        val message = Message.obtain()
        message.what = PAGE_SAVED_EVENT_MESSAGE_WHAT
        message.obj = pageSavedEvent
        mainHandler?.sendMessage(message)
    }

    fun scheduleLoadPageOnBackground(info: LoadPageInfo) {
        val message = Message.obtain()
        message.what = LOAD_PAGE_MESSAGE_WHAT
        message.obj = info
        backgroundHandler?.sendMessage(message)
    }

    fun schedulePagesLoadedOnMain(event: PageLoadedEvent) {
        val message = Message.obtain()
        message.what = PAGES_LOADED_EVENT_MESSAGE_WHAT
        message.obj = event
        mainHandler?.sendMessage(message)
    }

    /**
     * Like the clear request, this sends no payload.
     */
    fun scheduleInitializePageListOnBackground() {
        val message = Message.obtain()
        message.what = INITIALIZE_PAGES_LIST_MESSAGE_WHAT
        backgroundHandler?.sendMessage(message)
    }

    fun scheduleSendPagesFirstTimeToListenersOnBackground(info: SendPagesFirstTimeInfo) {
        val message = Message.obtain()
        message.what = SEND_PAGES_FIRST_TIME_TO_LISTENERS_MESSAGE_WHAT
        message.obj = info
        backgroundHandler?.sendMessage(message)
    }

    fun scheduleSendPagesFirstTimeToListenersOnMain(event: SendPagesFirstTimeEvent) {
        val message = Message.obtain()
        message.what = SEND_PAGES_FIRST_TIME_TO_LISTENERS_EVENT_MESSAGE_WHAT
        message.obj = event
        mainHandler?.sendMessage(message)
    }

    fun schedulePagesUpdatedOnMain(pages: List<Page>) {
        val message = Message.obtain()
        message.what = PAGES_UPDATED_EVENT_MESSAGE_WHAT
        message.obj = pages
        mainHandler?.sendMessage(message)
    }

    /**
     * Holds the SaveCallback weakly, so a pending message does not keep the callback alive. If it
     * has been collected, get() returns null when the event is handled.
     */
    class SavePageCroppedEvent(
        val croppedImage: Bitmap,
        val callback: WeakReference<SaveCallback>
    )

    /**
     * image is nullable, so the crop task can receive a request without a bitmap. The current
     * boundary points travel alongside the original DocumentBoundaryData.
     */
    class CropPageInfo(
        val pageId: String,
        val image: Bitmap?,
        val rotation: Int,
        val documentBoundary: List<ImmutablePoint>,
        val originalDocumentBoundaryData: DocumentBoundaryData,
        val callback: WeakReference<PageCroppedCallback>
    )

    class PageCroppedEvent(val page: Page, val callback: WeakReference<PageCroppedCallback>)
    /**
     * Carries a failure from background work back to the main thread together with the
     * SaveCallback it belongs to.
     */
    class PageExceptionEvent(val throwable: Throwable, val saveCallback: WeakReference<SaveCallback>)
    /**
     * Carries the saved page id together with a page list, delivered on the main thread.
     */
    class PageSavedEvent(
        val pageId: String,
        val pages: List<Page>,
        val saveCallback: WeakReference<SaveCallback>
    )

    /**
     * retakePageId is nullable and travels with an index, so one payload type serves both a plain
     * save and a retake. boundary may also be null.
     */
    class SavePageInfo(
        val retakePageId: String?,
        val index: Int,
        val image: Bitmap,
        val boundary: List<ImmutablePoint>?,
        val documentSize: ImageCaptureScenario.DocumentSize,
        val saveCallback: WeakReference<SaveCallback>
    ) {
        /**
         * Prints only retakePageId and index, leaving the Bitmap, boundary and callback out of log
         * output.
         */
        override fun toString() = "{retakePageId=$retakePageId, index=$index}"
    }

    /**
     * The WeakReference's type argument is nullable, so get() can give null both when no callback
     * was passed and when it has been collected.
     */
    class LoadPageInfo(
        val pageId: String,
        val loadCallbackWeakReference: WeakReference<LoadPageCallback?>
    )

    /**
     * page is nullable, so a load can report that it has no page to give.
     */
    class PageLoadedEvent(
        val page: Page?,
        val loadCallbackWeakReference: WeakReference<LoadPageCallback?>
    )

    /**
     * Holds only a weak reference to the listener that should get the first page list.
     */
    class SendPagesFirstTimeInfo(
        val listenerWeakRef: WeakReference<UpdateListener?>
    )

    /**
     * Pairs the page list read on the background thread with the weakly held listener that
     * receives it on the main thread.
     */
    class SendPagesFirstTimeEvent(
        val pages: List<Page>,
        val listenerWeakRef: WeakReference<UpdateListener?>
    )
}
