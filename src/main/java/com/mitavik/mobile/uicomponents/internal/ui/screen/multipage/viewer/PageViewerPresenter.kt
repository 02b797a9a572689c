/*
 * Drives a multi-page viewer screen: it gets its collaborators from a lifecycle service locator
 * between onStart and onStop, then listens to the page repository and rebuilds an array of page
 * view models on each update. Most user actions either change the capture mode's session limit and
 * close the view, or ask the repository to delete, rotate or clear pages and show a progress view
 * until the next update hides it. The selected index and the view-model array are the shared state
 * that per-page actions read. Both are reset when dependencies are released. While a fixed capture
 * limit is met, back presses become a close action.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.viewer

import com.mitavik.mobile.uicomponents.internal.scenario.multipage.CaptureLimit
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.CaptureModeHolder
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.ImageLoader
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.Page
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.PageRepository
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.PageSettingsHolder
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.SessionLimit
import com.mitavik.mobile.uicomponents.internal.ui.navigation.BackHandler
import com.mitavik.mobile.uicomponents.internal.ui.navigation.BackListener
import com.mitavik.mobile.uicomponents.internal.ui.navigation.ScreenNavigator
import com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.page.CropFragment
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.UISettings
import com.mitavik.mobile.uicomponents.internal.utils.DependencyInstances
import com.mitavik.mobile.uicomponents.internal.utils.LifecycleServiceLocator
import com.mitavik.mobile.uicomponents.internal.utils.getServiceLocator
import com.mitavik.mobile.uicomponents.scenario.MultiPageImageCaptureScenario

/**
 * startPageId is used only on the first page update to pick the initial selection and is then
 * cleared; selectedPageIndex may be NO_INDEX, in which case the next update derives it from the
 * session limit.
 */
internal class PageViewerPresenter(
    private val view: PageViewerView,
    private var startPageId: String?,
    private var selectedPageIndex: Int
) : LifecycleServiceLocator.Listener, PageRepository.UpdateListener, BackHandler {

    /**
     * These collaborators stay null until onDependenciesAvailable runs and are nulled again on
     * release, so every use goes through a null check.
     */
    private var uiSettings: UISettings? = null
    private var pageRepository: PageRepository? = null
    private var pageSettingsHolder: PageSettingsHolder? = null
    private var actions: PageViewerActions? = null
    /**
     * Positions here do not always match repository pages: entries can be NotCaptured placeholders
     * or a trailing AddPages item.
     */
    private var pageViewModels: Array<PageViewModel> = emptyArray()
    private var modeHolder: CaptureModeHolder? = null
    private var screenNavigator: ScreenNavigator? = null
    /**
     * Recomputed on every page update; read by backHandled and updateActionState.
     */
    private var isCaptureLimitReached = false
    private var backListener: BackListener? = null

    /**
     * Consumes the back press only while the capture limit is reached; otherwise returns false so
     * other handlers run.
     */
    override fun backHandled(): Boolean {
        if (isCaptureLimitReached) {
            actions?.onClose()
            return true
        }

        return false
    }

    /**
     * Runs the block only when the index is in range and points at a Captured entry; placeholders,
     * the add-pages item and NO_INDEX are ignored.
     */
    private fun checkSelectedPage(block: (String) -> Unit) {
        val pageViewModels = pageViewModels
        val selectedPageIndex = selectedPageIndex
        if (selectedPageIndex >= 0 && pageViewModels.size > selectedPageIndex) {
            with(pageViewModels[selectedPageIndex]) {
                if (this is PageViewModel.Captured) {
                    block(pageId)
                }
            }
        }
    }

    fun onActionsPopupMenuClick() {
        val xmlUISettings = uiSettings?.xmlUISettings ?: return
        val pageViewModels = pageViewModels
        val selectedPageIndex = selectedPageIndex
        val canCropOrRotate = selectedPageIndex >= 0 && pageViewModels.size > selectedPageIndex &&
            pageViewModels[selectedPageIndex] is PageViewModel.Captured
        // Delete-all is offered when at least one real page exists, even if the selected entry is
        // a placeholder.
        val canDeleteAll = pageViewModels.any { it is PageViewModel.Captured }
        view.showActionsPopupMenu(canCropOrRotate, canDeleteAll, xmlUISettings)
    }

    /**
     * The mode is switched to a free session before closing, so the capture that follows is not
     * tied to any page.
     */
    fun onAddClick() {
        modeHolder?.apply {
            mode = mode.copy(sessionLimit = SessionLimit.Free)
            view.close()
        }
    }

    fun onCropClick() {
        checkSelectedPage { openCropScreen(it) }
    }

    /**
     * The crop screen is added to the back stack, so back returns to this viewer.
     */
    private fun openCropScreen(pageId: String) {
        screenNavigator?.apply {
            fragmentManager.beginTransaction()
                .replace(containerId, CropFragment.newInstance(pageId))
                .addToBackStack(null)
                .commit()
        }
    }

    fun onDeleteAllClick() {
        val xmlUISettings = uiSettings?.xmlUISettings ?: return
        view.showDeleteAllConfirmationDialog(xmlUISettings)
    }

    /**
     * Nothing happens without a mode holder; the progress view stays until onPagesUpdated reports
     * the cleared list.
     */
    fun onDeleteAllConfirmed() {
        modeHolder?.apply {
            mode = mode.copy(sessionLimit = SessionLimit.Free)
            pageRepository?.clear()
            view.showProgressView(true)
        }
    }

    fun onDeletePageClick() {
        val xmlUISettings = uiSettings?.xmlUISettings ?: return
        view.showDeletePageConfirmationDialog(xmlUISettings)
    }

    /**
     * The progress view is hidden again when the repository delivers the updated pages.
     */
    fun onDeletePageConfirmed() {
        checkSelectedPage {
            pageRepository?.deletePage(it)
            view.showProgressView(true)
        }
    }

    /**
     * Each binding resets the session limit to Free. The repository listener is added only after
     * the mode holder and UI settings are set, because onPagesUpdated returns early without them.
     * The pager adapter is built before any pages can arrive.
     */
    override fun onDependenciesAvailable(dependencyInstances: DependencyInstances) {
        screenNavigator = dependencyInstances.getInstance()
        modeHolder = dependencyInstances.getInstance<CaptureModeHolder>().apply {
            mode = mode.copy(sessionLimit = SessionLimit.Free)
        }
        actions = dependencyInstances.getInstance()
        pageSettingsHolder = dependencyInstances.getInstance()
        pageRepository = dependencyInstances.getInstance()
        val imageLoader = dependencyInstances.getInstance<ImageLoader>()
        view.initPagerAdapter(imageLoader)
        uiSettings = dependencyInstances.getInstance()
        uiSettings?.let { uiSettings ->
            uiSettings.windowInsets?.let { view.applyWindowInsets(it) }
            view.updateTint(uiSettings.theme.multiPageEditorButtonColorRes)
            modeHolder?.let {
                view.showMode(uiSettings.xmlUISettings, it.mode)
            }
        }
        pageRepository?.addListener(this)
        uiSettings?.xmlUISettings?.let { view.applyStringsFromXmlSettings(it) }
        // Registers this presenter as a back handler; onDependenciesMustBeReleased removes it
        // again.
        backListener = dependencyInstances.getInstance<BackListener>().apply { set(this@PageViewerPresenter) }
    }

    /**
     * The listener is removed before the repository reference is dropped. The selection is reset
     * to NO_INDEX so the next binding derives it again; startPageId is not restored.
     */
    override fun onDependenciesMustBeReleased() {
        uiSettings = null
        pageRepository?.removeListener(this)
        pageRepository = null
        pageSettingsHolder = null
        actions = null
        selectedPageIndex = NO_INDEX
        pageViewModels = emptyArray()
        modeHolder = null
        screenNavigator = null
        backListener?.remove(this)
        backListener = null
    }

    fun onDoneClick() {
        actions?.onDone()
    }

    /**
     * In ordered mode the selected index is the slot number, because ordered arrays are indexed by
     * page.index; e.g. tapping the placeholder at position 2 requests TakeOrdered(2).
     */
    fun onPagePlaceholderClick() {
        modeHolder?.apply {
            mode = mode.copy(
                sessionLimit = if (mode.ordered) {
                    SessionLimit.TakeOrdered(selectedPageIndex)
                } else {
                    SessionLimit.Free
                }
            )
            startAsEditorPageId = null
            view.close()
        }
    }

    /**
     * Called when the user swipes, so the page number and action buttons follow the new index.
     */
    fun onPageSelected(index: Int) {
        selectedPageIndex = index
        showPageNumber()
        updateActionState()
    }

    override fun onPagesUpdated(pages: List<Page>) {
        val modeHolder = modeHolder ?: return
        val xmlUISettings = uiSettings?.xmlUISettings ?: return
        val view = view
        // An empty unordered session closes the viewer; an ordered one still shows its
        // placeholders.
        if (pages.isEmpty() && !modeHolder.mode.ordered) {
            view.close()
        } else {
            val captureLimit = modeHolder.mode.captureLimit
            val sessionLimit = modeHolder.mode.sessionLimit
            // Three shapes are built: fixed and ordered gives one slot per page index; fixed and
            // unordered appends an add-pages entry while below the limit; otherwise the pages are
            // shown as they are.
            pageViewModels = if (captureLimit is CaptureLimit.Fixed) {
                if (modeHolder.mode.ordered) {
                    val pageCount = captureLimit.pageCount
                    arrayOfNulls<PageViewModel>(pageCount)
                        .apply { pages.forEach { this[it.index] = toViewModel(it) } }
                        .apply {
                            val uiSettingsFromScenario = pageSettingsHolder?.uiSettings
                            for (i in 0 until pageCount) {
                                // Empty slots become NotCaptured placeholders; without scenario
                                // settings their tip is empty.
                                if (this[i] == null) {
                                    this[i] = PageViewModel.NotCaptured(
                                        uiSettingsFromScenario?.getString(
                                            MultiPageImageCaptureScenario.ResourceType.ADD_PAGE_TIP, i
                                        ).orEmpty()
                                    )
                                }
                            }
                        }
                        .requireNoNulls()
                } else {
                    val pageCount = captureLimit.pageCount
                    // For a limit of 4 with 2 pages the array is Captured, Captured, AddPages, so
                    // its size is 3, not 4.
                    if (pages.size < pageCount) {
                        val pageViewModels = ArrayList<PageViewModel>().apply {
                            addAll(pages.map { page -> toViewModel(page) })
                            val uiSettings = uiSettings?.xmlUISettings
                                ?: error("UISettings not set")
                            add(PageViewModel.AddPages(uiSettings.multiPageImage.editorAddMorePages))
                        }
                        pageViewModels.toTypedArray()
                    } else {
                        pages.map { page -> toViewModel(page) }.toTypedArray()
                    }
                }
            } else {
                pages.map { page -> toViewModel(page) }.toTypedArray()
            }

            // If the start page id is not found, the companion helper returns 0.
            startPageId?.let { startPageId ->
                selectedPageIndex = indexOfPageIdInPageViewModels(
                    pageViewModels, startPageId
                )
                this.startPageId = null
            }

            // Without a selection it is taken from the session limit: a retake selects the retaken
            // page, an ordered take selects its slot, and Free yields NO_INDEX.
            if (selectedPageIndex == NO_INDEX) {
                selectedPageIndex = pageViewModels.let { pageViewModels ->
                    when (sessionLimit) {
                        SessionLimit.Free -> NO_INDEX
                        is SessionLimit.RetakeUnordered -> indexOfPageIdInPageViewModels(
                            pageViewModels, sessionLimit.pageId
                        )

                        is SessionLimit.RetakeOrdered -> sessionLimit.index
                        is SessionLimit.TakeOrdered -> sessionLimit.index
                    }
                }
                // Any remaining NO_INDEX becomes 0, even for an empty array; per-page actions
                // check the range themselves.
                if (selectedPageIndex == NO_INDEX) {
                    selectedPageIndex = 0
                }
            }
            // Only Captured entries count, so placeholders and the add-pages item never meet the
            // limit; e.g. 3 captured pages with a fixed limit of 3 set this to true.
            isCaptureLimitReached =
                captureLimit is CaptureLimit.Fixed && pageViewModels.count { it is PageViewModel.Captured } >= captureLimit.pageCount
            view.showProgressView(false)
            view.showPages(pageViewModels, selectedPageIndex, xmlUISettings)
            showPageNumber()
            updateActionState()
        }
    }

    /**
     * Ordered retakes keep the slot index so the new image replaces the same position;
     * startAsEditorPageId records the retaken page id before the view closes.
     */
    fun onRetakeClick() {
        val pageViewModels = pageViewModels
        val selectedPageIndex = selectedPageIndex
        if (selectedPageIndex >= 0 && pageViewModels.size > selectedPageIndex) {
            (pageViewModels[selectedPageIndex] as? PageViewModel.Captured)?.let { page ->
                val pageId = page.pageId
                modeHolder?.apply {
                    mode = mode.copy(
                        sessionLimit = if (mode.ordered) {
                            SessionLimit.RetakeOrdered(pageId, selectedPageIndex)
                        } else {
                            SessionLimit.RetakeUnordered(pageId)
                        }
                    )
                    startAsEditorPageId = pageId
                    view.close()
                }
            }
        }
    }

    fun onRotateClick() {
        checkSelectedPage {
            pageRepository?.rotatePageClockwise(it)
            view.showProgressView(true)
        }
    }

    /**
     * The callbacks for these types arrive through onDependenciesAvailable and
     * onDependenciesMustBeReleased; onStop unregisters this listener.
     */
    fun onStart() {
        getServiceLocator().registerListener(
            this,
            setOf(
                PageRepository::class.java,
                ScreenNavigator::class.java,
                ImageLoader::class.java,
                CaptureModeHolder::class.java,
                PageViewerActions::class.java,
                PageSettingsHolder::class.java,
                BackListener::class.java,
                UISettings::class.java
            )
        )
    }

    fun onStop() {
        getServiceLocator().unregisterListener(this)
    }

    /**
     * With a fixed limit the total is the limit, otherwise the array size; e.g. limit 5 with 2
     * pages shows a total of 5 while the array holds 3 entries. The index is passed zero-based.
     */
    private fun showPageNumber() {
        val captureLimit = modeHolder?.mode?.captureLimit ?: return
        val uiSettings = uiSettings?.xmlUISettings ?: return
        val pageTotal = when (captureLimit) {
            is CaptureLimit.Fixed -> captureLimit.pageCount
            else -> pageViewModels.size
        }
        view.showPageNumber(uiSettings, selectedPageIndex, pageTotal)
    }

    /**
     * The name is null when no scenario settings are held.
     */
    private fun toViewModel(page: Page): PageViewModel.Captured = PageViewModel.Captured(
        pageId = page.pageId,
        name = pageSettingsHolder?.uiSettings?.getString(
            MultiPageImageCaptureScenario.ResourceType.PAGE_TITLE, page.index
        )
    )

    /**
     * Returns without a mode. Without a fixed limit both buttons stay enabled; with one, adding is
     * enabled only below the limit and done only once it is reached, so exactly one of them is
     * active.
     */
    private fun updateActionState() {
        val captureExtended = modeHolder?.mode?.let { it.captureLimit !is CaptureLimit.Fixed } ?: return
        val isCaptureLimitReached = isCaptureLimitReached
        view.updateCaptureButtons(
            addPageButtonEnabled = captureExtended || !isCaptureLimitReached,
            doneButtonEnabled = captureExtended || isCaptureLimitReached
        )
        val pageViewModels = pageViewModels
        val selectedPageIndex = selectedPageIndex
        view.updateActions(
            isPerPageActionEnabled = selectedPageIndex >= 0 && pageViewModels.size > selectedPageIndex && pageViewModels[selectedPageIndex] is PageViewModel.Captured,
            isAllPagesActionVisible = pageViewModels.size > 1
        )
    }

    companion object {
        /**
         * Marks "no selection"; never passed on as a real position by onPagesUpdated, which
         * replaces it with 0.
         */
        const val NO_INDEX = -1

        // Falls back to the first page when the id is not found
        fun indexOfPageIdInPageViewModels(
            pageViewModels: Array<PageViewModel>,
            pageId: String
        ): Int = pageViewModels
            .indexOfFirst { it is PageViewModel.Captured && it.pageId == pageId }
            .let {
                // indexOfFirst yields -1 when no Captured entry has the id, which maps to 0; e.g.
                // ids a and b searched for c give 0, and so does an empty array.
                if (it >= 0 && pageViewModels.size > it) {
                    it
                } else {
                    0
                }
            }
    }
}
