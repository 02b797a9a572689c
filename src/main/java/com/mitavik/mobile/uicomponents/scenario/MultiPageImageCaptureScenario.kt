package com.mitavik.mobile.uicomponents.scenario

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.uicomponents.internal.scenario.BaseCaptureScenario
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageEditor
import com.mitavik.mobile.uicomponents.internal.scenario.common.toDocumentBoundary
import com.mitavik.mobile.uicomponents.internal.scenario.common.toPointArray
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.CaptureLimit
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.CaptureMode
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.CaptureModeHolder
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.CapturePageInfo
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.createCapturePageInfo
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.DefaultPageStorage
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.ImageLoader
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.MultiPageImageCaptureTipSettings
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.MultiPageViewPresenter
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.OnPageSavedLogic
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.isCaptureLimitReached
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.Page
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.PageRepository
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.PageSettingsHolder
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.SessionLimit
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.TypedPageStorage
import com.mitavik.mobile.uicomponents.internal.ui.navigation.ScreenNavigator
import com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.viewer.PageViewerActions
import com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.viewer.PageViewerFragment
import com.mitavik.mobile.uicomponents.internal.ui.screen.preview.PreviewImageCropFragment
import com.mitavik.mobile.uicomponents.internal.utils.CallbackWrapper
import com.mitavik.mobile.uicomponents.internal.utils.DependencyChecker
import com.mitavik.mobile.uicomponents.internal.utils.serviceLocator
import com.mitavik.mobile.uicomponents.internal.utils.Logger

import java.lang.ref.WeakReference

/**
 * This scenario enables page-by-page capture of images.
 *
 * To use this scenario, you will need to configure scenario instance,
 * register [Callback] and specify the camera view.
 * During the scenario, you can asynchronously retrieve and modify document pages.
 *
 * ## Scenario configuration
 *
 * [MultiPageImageCaptureScenario] enables configuration for:
 *   * [Storage][PageStorage] — interface to persistently store and access pages.
 *     For most cases you can use our out-of-the-box implementation [DefaultPageStorage].
 *   * [User Interface][UISettings] — interface for localization and configuration of strings used in UI.
 *     User Interface includes a Preview for a recently captured image,
 *     Page Viewer, and additional user interface elements.
 *   * [Image Capture][CaptureSettings] — interface to configure parameters of images captured during a scenario.
 *
 * ## Registering Callback
 *
 * You can register a callback with a scenario using the [setCallback] method.
 * Callback provides the following methods:
 * * [Callback.onClose] method and [Callback.onError] method inform you about the progression of the scenario.
 * * [Callback.onFinished] method passes you the [Result] object with access to captured pages.
 *
 * Callback should be removed via [setCallback] with null value when scenario handled,
 * or when the camera view no longer uses [MultiPageImageCaptureScenario].
 */
class MultiPageImageCaptureScenario private constructor(
    val engine: Engine,
    requiredPageCount: Int,
    uiSettings: UISettings?,
    captureSettings: CaptureSettings?,
    storage: PageStorage,
    startAsEditorPageId: String?,
    isShowPreviewEnabled: Boolean,
    shouldShowPageViewer: Boolean
) : BaseCaptureScenario() {

    /**
     *  Resource strings which can be edited
     */
    enum class ResourceType {
        /** Orientation tip while looking for the document page **/
        LOOKING_FOR_PAGE_TIP,

        /** Tip when not able to auto capture **/
        MANUAL_CAPTURE_TIP,

        /** Title at the top of the page **/
        PAGE_TITLE,

        /** Tip to add a page **/
        ADD_PAGE_TIP,
    }

    /**
     * This class use to specify additional options for capture next image during the current scenario session
     *
     * Use this class to select document types user can capture
     * or provide other [ImageCaptureSettings] for [ImageCaptureScenario].
     *
     * @see [Builder.setCaptureSettings]
     */
    interface CaptureSettings {
        /**
         * Provide settings for the next captured page
         *
         * @param settings settings to configure
         * @param pageIndex index of the page to capture
         */
        @MainThread
        fun onConfigureImageCaptureSettings(settings: ImageCaptureSettings, pageIndex: Int)
    }

    /**
     * This class use to customize displayed UI strings
     *
     * This class useful for changing standard interface strings or for providing localized strings.
     *
     * @see [Builder.setUISettings]
     */
    interface UISettings {
        /**
         * Provide text for important user interface fields
         *
         * @param type type of resource to return text
         * @param pageIndex index of the page to capture
         */
        @MainThread
        fun getString(type: ResourceType, pageIndex: Int): String?
    }

    /**
     * Process result which can be used to access captured pages or clear data.
     * Can be obtained by [Callback.onFinished], [Callback.onClose] or [Callback.onError].
     */
    class Result(
        private val pageStorage: TypedPageStorage,
        private val scenarioRef: WeakReference<MultiPageImageCaptureScenario>,
        private val orderedByIndex: Boolean
    ) {
        @WorkerThread
        fun clear() {
            pageStorage.clear()
            // Storage is always cleared. The in-memory repository is reset only while the scenario
            // still exists.
            scenarioRef.get()?.pageRepository?.resetOnBackground()
        }

        @WorkerThread
        fun delete(pageId: String) {
            pageStorage.delete(pageId)
            // The page is removed from storage even if the scenario was already collected.
            scenarioRef.get()?.pageRepository?.deletePageOnBackground(pageId)
        }

        /**
         * @return list of the captured pages sorted by their index or capture order.
         * Returned list contains ids of the pages.
         */
        @WorkerThread
        fun getPages(): List<String> {
            return pageStorage.list()
                .map {
                    // Pages are sorted by stored index or by capture order. For example, orders 2,
                    // 0, 1 for ids a, b, c give b, c, a.
                    val index = if (orderedByIndex) pageStorage.loadIndex(it) else pageStorage.loadOrder(it)
                    it to index
                }
                .sortedBy { it.second }
                .map { it.first }
        }

        @WorkerThread
        fun loadBoundary(pageId: String): Array<Point>? {
            return pageStorage.loadBoundary(pageId)?.toPointArray()
        }

        @WorkerThread
        fun loadDocumentSize(pageId: String): ImageCaptureScenario.DocumentSize {
            return pageStorage.loadDocumentSize(pageId)
        }

        @WorkerThread
        fun loadImage(pageId: String): Bitmap? {
            return pageStorage.loadImage(pageId)
        }

        @WorkerThread
        fun loadOriginalImage(pageId: String): Bitmap? {
            // Returns the original image after rotation, not the cropped result of loadImage.
            return pageStorage.loadRotatedOriginalImage(pageId)
        }
    }

    /**
     * Internal state of the scenario.
     */
    @Suppress("EnumEntryName")
    enum class State {
        /**
         * Idle, with no capture pending.
         */
        NONE,
        /**
         * start() was called, but capture waits for the next page update.
         */
        CAPTURE_REQUESTED,
        /**
         * Pages are loaded, and capture waits for start().
         */
        READY_TO_START,
        /**
         * The inner capture scenario is running and receives images.
         */
        IN_PROGRESS
    }

    /**
     * Use this class to construct [MultiPageImageCaptureScenario] instance
     *
     * @property engine active instance of rtr engine
     * @property pageStorage storage to save captured images of pages
     */
    class Builder @MainThread constructor(private val engine: Engine, private val pageStorage: PageStorage) {
        /**
         * Pages are stored with DefaultPageStorage created from the context.
         */
        @MainThread
        @JvmOverloads
        constructor(engine: Engine, context: Context) : this(engine, DefaultPageStorage(context))

        /**
         * Pages are stored with DefaultPageStorage at the given path.
         */
        @MainThread
        @JvmOverloads
        constructor(engine: Engine, path: String) : this(engine, DefaultPageStorage(path))

        private var requiredPageCount = 0
        private var shouldShowPageViewer = true
        private var isShowPreviewEnabled = false
        private var startAsEditorPageId: String? = null
        private var captureSettings: CaptureSettings? = null
        private var uiSettings: UISettings? = null

        @MainThread
        fun build(): MultiPageImageCaptureScenario = MultiPageImageCaptureScenario(
            engine,
            requiredPageCount,
            uiSettings,
            captureSettings,
            pageStorage,
            startAsEditorPageId,
            isShowPreviewEnabled,
            shouldShowPageViewer
        )

        /**
         * This method is intended to configure additional scenario options like document type
         *
         * @param captureSettings Capture settings for [ImageCaptureScenario] work
         */
        @MainThread
        fun setCaptureSettings(captureSettings: CaptureSettings?): Builder {
            this.captureSettings = captureSettings
            return this
        }

        /**
         * Set the maximum number of pages to be scanned.
         * Zero means no limit.
         *
         * @param requiredPageCount maximum page number scanner can scan
         */
        @MainThread
        fun setRequiredPageCount(requiredPageCount: Int): Builder {
            // Negative counts are rejected. Zero is accepted and means no limit.
            if (requiredPageCount < 0) {
                throw IllegalArgumentException("Page limit can't be negative")
            }
            this.requiredPageCount = requiredPageCount
            return this
        }

        /**
         * This method is intended to specify should we show page viewer after processing all pages
         *
         * @param shouldShowPageViewer is page viewer should be shown after processing all pages.
         * For true value page viewer will be shown after processing the required pages.
         * For false value scenario will be finished (see [Callback.onFinished]).
         */
        @MainThread
        fun setShouldShowPageViewer(shouldShowPageViewer: Boolean): Builder {
            this.shouldShowPageViewer = shouldShowPageViewer
            return this
        }

        /**
         * Specifies whether it should be possible to preview a cropped image right after it's taken
         *
         * @param isShowPreviewEnabled whether the preview should be enabled
         */
        @MainThread
        fun setShowPreviewEnabled(isShowPreviewEnabled: Boolean): Builder {
            this.isShowPreviewEnabled = isShowPreviewEnabled
            return this
        }

        /**
         * Specifies the page that is opened for editing in Page Viewer when the scenario starts.
         *
         * @param pageId page identifier that will be opened for editing in Page Viewer.
         */
        @MainThread
        fun setStartAsEditorAtPage(pageId: String?): Builder {
            startAsEditorPageId = pageId
            return this
        }

        /**
         * Specify [UISettings] to customize strings' appearance
         *
         * @param uiSettings user interface settings
         */
        @MainThread
        fun setUISettings(uiSettings: UISettings?): Builder {
            this.uiSettings = uiSettings
            return this
        }

        /**
         * Runs for every constructor, since the secondary ones delegate to the primary one.
         */
        init {
            DependencyChecker.assertDependencies(false, false, false)
        }
    }

    interface Callback {
        /**
         * Called when the scenario is closed after [closeView] is called.
         * @param result object providing access to a limited number of scenario methods.
         */
        @MainThread
        fun onClose(result: Result)

        /**
         * Called when the scenario is finished.
         *
         * @param result object providing access to a limited number of scenario methods.
         */
        @MainThread
        fun onFinished(result: Result)

        /**
         * Called when a critical error occurred.
         */
        @MainThread
        fun onError(exception: Exception, result: Result)
    }

    /**
     * Interface for efficient data storage and access
     * for [MultiPageImageCaptureScenario].
     */
    interface PageStorage {
        /**
         * @return Returns list of all available pages Ids.
         */
        @WorkerThread
        fun getPages(): List<String>

        @WorkerThread
        fun create(): String

        @WorkerThread
        fun store(pageId: String, key: String, data: ByteArray?)

        @WorkerThread
        fun load(pageId: String, key: String): ByteArray?

        @WorkerThread
        fun delete(pageId: String)

        @WorkerThread
        fun clear()
    }

    /**
     * @see [setCallback] for more details
     */
    private var scenarioCallback: Callback? = null

    @MainThread
    fun setCallback(callback: Callback?) {
        scenarioCallback = callback
    }

    private var isAutoCaptureEnabled: Boolean = true

    /**
     * Option to enable/disable automatic capture.
     * Default value is 'true'
     */
    @MainThread
    fun setAutoCaptureEnabled(isEnabled: Boolean) {
        isAutoCaptureEnabled = isEnabled
        // The button always reflects the new value. The inner scenario changes only while capture
        // runs. Otherwise the value is applied at the next startImageCapture.
        viewPresenter.updateAutoCaptureButtonState(isEnabled)
        if (state === State.IN_PROGRESS) {
            applyAutoCaptureEnabled()
        }
    }

    private var isShowPreviewEnabled: Boolean = isShowPreviewEnabled

    /**
     * If true, the captured image is shown for cropping before it is saved.
     */
    @MainThread
    fun setShowPreviewEnabled(isShowPreviewEnabled: Boolean) {
        this.isShowPreviewEnabled = isShowPreviewEnabled
    }

    /**
     * The inner scenario stays idle with manual capture off until startImageCapture enables it.
     */
    private val imageCaptureScenario = ImageCaptureScenario(engine).apply {
        stop()
        setManualCaptureEnabled(false)
    }
    private var capturePageInfo: CapturePageInfo =
        CapturePageInfo(null, 0, ImageCaptureScenario.DocumentSize.ANY)

    // Shared by the page storage and the page repository
    private val imageEditor: ImageEditor = ImageEditor(engine)

    private val typedPageStorage: TypedPageStorage = TypedPageStorage(storage, imageEditor)

    private val imageLoader: ImageLoader = ImageLoader(typedPageStorage)

    private var isPageViewerOnStartHandled = false
    /**
     * Starts in CAPTURE_REQUESTED, so capture begins on the first page update without an explicit
     * start() call.
     */
    private var state: State = State.CAPTURE_REQUESTED

    private val pageViewerActions = PageViewerActions(
        this,
        { closeView() },
        {
            // Finishing from the page viewer stops capture and frees the session limit before
            // reporting the result.
            stop()
            captureModeHolder.mode = captureModeHolder.mode.copy(sessionLimit = SessionLimit.Free)
            scenarioCallback?.onFinished(getResult())
        }
    )

    private val internalCallbacks = ScenarioCallbacks(this)
    private fun applyAutoCaptureEnabled() {
        // With auto capture off the inner scenario stays stopped. The presenter shows the
        // manual-capture UI for the current page index instead.
        if (isAutoCaptureEnabled) {
            imageCaptureScenario.start()
        } else {
            imageCaptureScenario.stop()
            viewPresenter.onManualCaptureEnabled(pageSettingsHolder.uiSettings, capturePageInfo.captureIndex)
        }
    }

    private class ScenarioCallbacks(
        scenario: MultiPageImageCaptureScenario
    ) : CallbackWrapper<MultiPageImageCaptureScenario>(scenario),
        ScreenNavigator.ContainerVisibilityListener,
        PageRepository.SaveCallback, PageRepository.UpdateListener,
        ImageCaptureScenario.Callback {
        override fun onContainerOverlapped() {
            // Each handler returns silently once the scenario has been garbage collected.
            val scenario = ref.get() ?: return
            // Leaving the screen turns a running capture back into a pending request, so it
            // restarts after the next page update. A READY_TO_START scenario drops to NONE, so it
            // needs both start() and a fresh page update.
            scenario.state = when (scenario.state) {
                State.IN_PROGRESS -> {
                    scenario.stopImageCapture()
                    State.CAPTURE_REQUESTED
                }
                State.CAPTURE_REQUESTED -> State.CAPTURE_REQUESTED

                State.NONE,
                State.READY_TO_START -> State.NONE
            }
            scenario.pageRepository.removeListener(scenario.internalCallbacks)
            // The camera is paused while another screen covers the container, and resumed in
            // onContainerVisible.
            scenario.dependencies.camera.pause()
            scenario.viewPresenter.onScreenOverlapped()
        }

        override fun onContainerVisible() {
            val scenario = ref.get() ?: return
            scenario.viewPresenter.onScreenVisible()
            scenario.dependencies.camera.resume()
            scenario.pageRepository.addListener(scenario.internalCallbacks)
        }

        override fun onImageCaptured(image: ImageCaptureScenario.Result) {
            val scenario = ref.get() ?: return
            // Images that arrive outside IN_PROGRESS are dropped.
            if (scenario.state == State.IN_PROGRESS) {
                // The flag is read here, so a change through setShowPreviewEnabled applies from
                // the next captured image.
                if (scenario.isShowPreviewEnabled) {
                    val screenNavigator = scenario.dependencies.screenNavigator

                    val boundary = image.documentBoundary?.toDocumentBoundary()
                    val previewFragment = PreviewImageCropFragment.newInstanceForImage(
                        image.originalBitmap,
                        boundary,
                        scenario.capturePageInfo,
                        scenario.engine
                    )

                    // The preview is added on top of the camera screen and put on the back stack,
                    // so going back returns to capture.
                    screenNavigator.fragmentManager
                        .beginTransaction()
                        .add(screenNavigator.containerId, previewFragment)
                        .addToBackStack(null)
                        .commit()
                } else {
                    // Capture stops before saving, so no second image can be captured while this
                    // one is stored. onPageSaved or onPageException hides the progress view again.
                    scenario.stopImageCapture()
                    scenario.viewPresenter.showProgressView(true)
                    scenario.pageRepository.save(
                        scenario.capturePageInfo,
                        image.originalBitmap,
                        image.documentBoundary?.toDocumentBoundary(),
                        scenario.internalCallbacks
                    )
                }
            }
        }

        override fun onImageProcessed(image: Bitmap, isFinal: Boolean) {
            val scenario = ref.get() ?: return
            // Every processed image is animated, whether it is final or not.
            scenario.viewPresenter.showPreviewAnimation(image)
        }

        override fun onPageException(exception: Throwable) {
            val scenario = ref.get() ?: return
            scenario.viewPresenter.showProgressView(false)
            // A failed save restarts capture, so the user can take the page again.
            scenario.startImageCapture()
        }

        override fun onPageSaved(pageId: String, pages: List<Page>) {
            val scenario = ref.get() ?: return
            val pageCount = pages.size
            val viewPresenter = scenario.viewPresenter
            viewPresenter.showProgressView(false)
            viewPresenter.updatePageViewerState(pageCount)
            val holder = scenario.captureModeHolder
            // Remembered so the presenter's page-viewer action opens the page that was just saved.
            holder.startAsEditorPageId = pageId
            // When the viewer is due but shouldShowPageViewer is false, neither branch restarts
            // capture.
            if (scenario.onPageSavedLogic.shouldShowPageViewerAfterSave(pageCount)) {
                if (scenario.shouldShowPageViewer) {
                    // Show page viewer for editing the saved page.
                    scenario.openPageViewer(pageId)
                } else {
                    // Finish scenario if page viewer not needed.
                    scenario.scenarioCallback?.onFinished(scenario.getResult())
                }
            } else {
                // Page info is rebuilt from the saved pages, so the next capture gets the
                // following index.
                scenario.capturePageInfo =
                    createCapturePageInfo(holder.mode, pages, scenario.imageCaptureScenario.documentSize)
                scenario.startImageCapture()
            }
        }

        override fun onPagesUpdated(pages: List<Page>) {
            val scenario = ref.get() ?: return
            // The listener is removed on the first update. Each addListener in onContainerVisible
            // is therefore handled by at most one call here.
            scenario.pageRepository.removeListener(scenario.internalCallbacks)
            val holder = scenario.captureModeHolder
            // The start-as-editor and limit checks run only on the first update of the scenario's
            // lifetime. Later updates go straight to computing page info and the state change.
            if (!scenario.isPageViewerOnStartHandled) {
                scenario.isPageViewerOnStartHandled = true
                val editPageId = holder.startAsEditorPageId
                val pageCount = pages.size
                val isInfinitePageLimit = holder.mode.sessionLimit == SessionLimit.Free
                // With a free session limit and the capture limit already met (for example
                // requiredPageCount = 3 and 3 stored pages), capture never starts. The viewer
                // opens, or the scenario finishes at once.
                if (isInfinitePageLimit && isCaptureLimitReached(holder.mode.captureLimit, pageCount)) {
                    // Page limit is reached. Show page viewer for editing.
                    if (scenario.shouldShowPageViewer) {
                        scenario.openPageViewer(null)
                        return
                    }
                    // Finish scenario if page viewer not needed.
                    scenario.scenarioCallback?.onFinished(scenario.getResult())
                    return
                }
                // A found id returns before the state change below. An id that is not among the
                // pages is logged and cleared, so later page-viewer openings get null.
                if (editPageId != null) {
                    if (pages.find { it.pageId == editPageId } != null) {
                        scenario.openPageViewer(editPageId)
                        return
                    } else {
                        Logger.publicInfo("MultiPageImageCaptureScenario", "Wrong start as editor page id $editPageId")
                        holder.startAsEditorPageId = null
                    }
                }
            }

            scenario.capturePageInfo =
                createCapturePageInfo(holder.mode, pages, scenario.imageCaptureScenario.documentSize)
            // Pages are now loaded. A start requested earlier (CAPTURE_REQUESTED) begins capture.
            // Without a request, the state only moves to READY_TO_START and waits for start().
            scenario.state = when (scenario.state) {
                State.NONE -> State.READY_TO_START
                State.CAPTURE_REQUESTED -> {
                    scenario.startImageCapture()
                    State.IN_PROGRESS
                }
                State.READY_TO_START,
                State.IN_PROGRESS -> {
                    Logger.w("MultiPageImageCaptureScenario", "onReadyToStart call when state is ${scenario.state}")
                    scenario.state
                }
            }
            scenario.viewPresenter.updatePageViewerState(pages.size)
        }

        override fun onError(exception: Exception) {
            val scenario = ref.get() ?: return
            // The error is reported together with a Result, so callers can still reach the pages
            // stored so far.
            scenario.scenarioCallback?.onError(exception, scenario.getResult())
        }
    }

    private val captureModeHolder: CaptureModeHolder
    private val pageRepository: PageRepository
    private val onPageSavedLogic: OnPageSavedLogic
    private val pageSettingsHolder: PageSettingsHolder
    private val viewPresenter: MultiPageViewPresenter
    private val shouldShowPageViewer: Boolean

    init {
        this.shouldShowPageViewer = shouldShowPageViewer
        // Zero means no limit, so requiredPageCount = 3 gives Fixed(3) and 0 gives NoLimit.
        val captureLimit = if (requiredPageCount == 0) CaptureLimit.NoLimit else CaptureLimit.Fixed(requiredPageCount)
        // The add-page option exists only with custom UISettings and a fixed page limit.
        val isAddPageEnabled = uiSettings != null && captureLimit is CaptureLimit.Fixed
        val mode = CaptureMode(captureLimit, SessionLimit.Free, isAddPageEnabled)
        captureModeHolder = CaptureModeHolder(mode, startAsEditorPageId)
        pageRepository = PageRepository(typedPageStorage, imageLoader, imageEditor, captureModeHolder.mode.ordered)
        onPageSavedLogic = OnPageSavedLogic(captureModeHolder)
        pageSettingsHolder = PageSettingsHolder(uiSettings, captureSettings)
        viewPresenter = MultiPageViewPresenter(
            captureModeHolder,
            { openPageViewer(captureModeHolder.startAsEditorPageId) },
            this::closeView,
            isAutoCaptureEnabled,
            this::setAutoCaptureEnabled
        )
    }

    /**
     * The viewer replaces the camera screen, and back returns to capture. A null page opens the
     * viewer without a page to edit.
     */
    private fun openPageViewer(pageToEdit: String?) {
        val screenNavigator = dependencies.screenNavigator
        screenNavigator.fragmentManager
            .beginTransaction()
            .replace(screenNavigator.containerId, PageViewerFragment.newInstance(pageToEdit))
            .addToBackStack("page_viewer_fragment")
            .commit()
    }

    override fun onCameraReady() {
        viewPresenter.initialize(dependencies)
        // The scope is opened before anything is registered in it. The loader and repository are
        // initialized before they become reachable through the locator.
        serviceLocator.openScope(SCOPE_PAGE_IMAGE_CAPTURE)
        imageLoader.initialize()
        serviceLocator.addDependency(ImageLoader::class.java, imageLoader, SCOPE_PAGE_IMAGE_CAPTURE)
        pageRepository.initialize()
        serviceLocator.addDependency(PageRepository::class.java, pageRepository, SCOPE_PAGE_IMAGE_CAPTURE)
        serviceLocator.addDependency(CaptureModeHolder::class.java, captureModeHolder, SCOPE_PAGE_IMAGE_CAPTURE)
        serviceLocator.addDependency(PageViewerActions::class.java, pageViewerActions, SCOPE_PAGE_IMAGE_CAPTURE)
        serviceLocator.addDependency(PageSettingsHolder::class.java, pageSettingsHolder, SCOPE_PAGE_IMAGE_CAPTURE)
        // The visibility listener is attached last, after all scoped dependencies are registered.
        dependencies.screenNavigator.listener = internalCallbacks
    }

    override fun onCameraStop() {
        // Teardown runs roughly in reverse. The listener is detached first, so no visibility
        // callback runs against released objects. The scope is closed only after the loader and
        // repository are released.
        dependencies.screenNavigator.listener = null
        pageRepository.release()
        pageRepository.removeListener(internalCallbacks)
        imageLoader.release()
        serviceLocator.closeScope(SCOPE_PAGE_IMAGE_CAPTURE)
        viewPresenter.release()
    }

    override fun setCameraReady(dependencies: Dependencies): Boolean {
        // Keeps the inner scenario stopped when auto capture is off before it receives the camera.
        if (!isAutoCaptureEnabled) {
            imageCaptureScenario.stop()
        }
        imageCaptureScenario.setCameraReady(dependencies)
        return super.setCameraReady(dependencies)
    }

    override fun setCameraStop() {
        // The base scenario is stopped before the inner capture scenario.
        super.setCameraStop()
        imageCaptureScenario.setCameraStop()
    }

    /**
     * Start the scenario.
     */
    @MainThread
    fun start() {
        // Before pages are loaded, start() only records the request. Once READY_TO_START, it
        // begins capture at once. Repeated calls leave the state unchanged.
        state = when (state) {
            State.NONE -> State.CAPTURE_REQUESTED
            State.CAPTURE_REQUESTED,
            State.IN_PROGRESS -> state

            State.READY_TO_START -> {
                startImageCapture()
                State.IN_PROGRESS
            }
        }
    }

    /**
     * Stop the scenario.
     * @see [closeView] for more details.
     */
    @MainThread
    fun stop() {
        state = when (state) {
            State.NONE,
            State.READY_TO_START -> state
            // Stopping before pages are loaded cancels the pending start request.
            State.CAPTURE_REQUESTED -> State.NONE
            State.IN_PROGRESS -> {
                stopImageCapture()
                State.READY_TO_START
            }
        }
    }

    /**
     * Close the scenario.
     */
    @MainThread
    fun closeView() {
        // onClose fires only if capture was requested or running. A running scenario keeps
        // READY_TO_START, so start() can resume without a new page update.
        state = when (state) {
            State.NONE,
            State.READY_TO_START -> state
            State.CAPTURE_REQUESTED -> {
                stopImageCapture()
                scenarioCallback?.onClose(getResult())
                State.NONE
            }
            State.IN_PROGRESS -> {
                stopImageCapture()
                scenarioCallback?.onClose(getResult())
                State.READY_TO_START
            }
        }
    }

    @MainThread
    fun getResult(): Result {
        // A weak reference keeps a held Result from keeping the scenario alive. Ordering follows
        // the capture mode.
        return Result(typedPageStorage, WeakReference(this), captureModeHolder.mode.ordered)
    }

    /**
     * Capture settings are applied to the inner scenario first. That way the page info records the
     * document size chosen for this page index.
     */
    private fun startImageCapture() {
        val pageIndex = capturePageInfo.captureIndex
        pageSettingsHolder.captureSettings?.onConfigureImageCaptureSettings(imageCaptureScenario, pageIndex)

        capturePageInfo.documentSize = imageCaptureScenario.documentSize
        val uiSettings = pageSettingsHolder.uiSettings
        if (uiSettings != null) {
            imageCaptureScenario.setTipSettings(
                MultiPageImageCaptureTipSettings(pageIndex, uiSettings, dependencies.uiSettings.xmlUISettings)
            )
        } else {
            // Without UISettings any earlier tip settings are cleared, so no page-specific tip
            // remains.
            imageCaptureScenario.setTipSettings(null)
        }
        // The callback is set before capture starts, so the first captured image already reaches
        // the internal callbacks.
        imageCaptureScenario.setCallback(internalCallbacks)
        applyAutoCaptureEnabled()
        imageCaptureScenario.setManualCaptureEnabled(true)
    }

    private fun stopImageCapture() {
        // The callback is cleared first, so an image arriving during shutdown does not reach
        // onImageCaptured.
        imageCaptureScenario.setCallback(null)
        imageCaptureScenario.stop()
        imageCaptureScenario.setManualCaptureEnabled(false)
    }

    private companion object {
        /**
         * One key is used both to open and to close the scope that holds the scenario's shared
         * dependencies.
         */
        private const val SCOPE_PAGE_IMAGE_CAPTURE = "multi page scope"
    }

}
