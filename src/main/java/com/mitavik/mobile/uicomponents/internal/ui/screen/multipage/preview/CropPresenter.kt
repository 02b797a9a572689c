/*
 * Multipage version of the preview crop presenter: after the base class saves, save also writes
 * the captured page to the page repository, and completion closes the crop screen and may open the
 * page viewer. Finishing is gated on storage.state being SAVING and on the fragment manager not
 * having saved its state, and it ends by setting SAVED, so later callbacks have no effect. When
 * dependencies arrive while the state is already SAVING, the presenter also listens for repository
 * updates, and the first update finishes the save.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.preview

import android.content.Context
import android.graphics.Bitmap

import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.CaptureModeHolder
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.CapturePageInfo
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.OnPageSavedLogic
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.Page
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.PageRepository
import com.mitavik.mobile.uicomponents.internal.ui.navigation.ScreenNavigator
import com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.viewer.PageViewerFragment
import com.mitavik.mobile.uicomponents.internal.ui.screen.preview.PreviewCropPresenter
import com.mitavik.mobile.uicomponents.internal.ui.screen.preview.PreviewCropStorage
import com.mitavik.mobile.uicomponents.internal.ui.screen.preview.PreviewImageCropView
import com.mitavik.mobile.uicomponents.internal.ui.screen.preview.PreviewState
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.UISettings
import com.mitavik.mobile.uicomponents.internal.utils.DependencyInstances
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.internal.utils.serviceLocator

/**
 * CropPresenter
 */
class CropPresenter(view: PreviewImageCropView, storage: PreviewCropStorage, engine: Engine,
                             private val context: Context) :
        PreviewCropPresenter(view, storage, engine), PageRepository.SaveCallback,
        PageRepository.UpdateListener {

    /**
     * Both are present only while dependencies are available.
     */
    private var pageRepository: PageRepository? = null
    private var onPageSavedLogic: OnPageSavedLogic? = null


    /**
     * The base class gets its dependencies first.
     */
    override fun onDependenciesAvailable(dependencyInstances: DependencyInstances) {
        super.onDependenciesAvailable(dependencyInstances)
        pageRepository = dependencyInstances.getInstance<PageRepository>()
        onPageSavedLogic = OnPageSavedLogic(dependencyInstances.getInstance<CaptureModeHolder>())
        // This listener is how a save already marked in progress still reaches handlePageSaved,
        // via onPagesUpdated.
        if (storage.state == PreviewState.SAVING) {
            pageRepository?.addListener(this)
        }
    }

    override fun onDependenciesMustBeReleased() {
        // The listener is removed while the reference still exists; the base class is released
        // last.
        pageRepository?.removeListener(this)
        pageRepository = null
        onPageSavedLogic = null
        super.onDependenciesMustBeReleased()
    }

    override fun onImageProcessed(image: Bitmap, successful: Boolean) {
        // no op
    }

    override fun onPageException(throwable: Throwable) {
        // The save failed, so the crop screen is closed instead of waiting for a save callback.
        if (storage.state == PreviewState.SAVING) {
            // A save failure closes the screen only when state is not yet saved, so no fragment
            // work follows onSaveInstanceState; otherwise the state stays SAVING.
            screenNavigator?.let { navigator ->
                if (!navigator.fragmentManager.isStateSaved) {
                    view.close()
                }
            }
        }
    }

    override fun onPageSaved(pageId: String, pages: List<Page>) {
        // The page count lets OnPageSavedLogic decide whether the viewer follows.
        handlePageSaved(pages.size, pageId)
    }

    override fun onPagesUpdated(pages: List<Page>) {
        // The listener is one-shot, and no page id is known from an update, so null is passed on.
        pageRepository?.removeListener(this)
        handlePageSaved(pages.size, null)
    }

    /**
     * Nothing happens unless the state is SAVING and the saved-page logic and navigator exist; if
     * the fragment manager has saved state, the state stays SAVING and a later callback can finish
     * the save.
     */
    fun handlePageSaved(pages: Int, pageId: String?) {
        if (storage.state == PreviewState.SAVING) {
            onPageSavedLogic?.let { logic ->
                screenNavigator?.let { navigator ->
                    if (!navigator.fragmentManager.isStateSaved) {
                        // The crop view closes first; the viewer, when shown, is added to the back
                        // stack with the page id, which may be null.
                        view.close()
                        logic.startViewerPageId = pageId
                        if (logic.shouldShowPageViewerAfterSave(pages)) {
                            navigator.fragmentManager.beginTransaction().replace(navigator.containerId, PageViewerFragment.newInstance(pageId)).addToBackStack("page_viewer_fragment").commit()
                        }
                        // SAVED makes repeated save or update callbacks no-ops.
                        storage.state = PreviewState.SAVED
                    }
                }
            }
        }
    }

    override fun onStart() {
        serviceLocator.registerListener(this, setOf(
                PageRepository::class.java,
                CaptureModeHolder::class.java,
                ScreenNavigator::class.java,
                UISettings::class.java))
        // The stored image and tip are shown right after registering, without waiting for
        // dependencies.
        view.showImage(storage.image)
        view.showTip(context.getString(R.string.uic_ics_crop_tip))
        showBoundaryForFirstTime()
    }

    override fun save(bitmap: Bitmap, documentBoundary: List<ImmutablePoint>) {
        super.save(bitmap, documentBoundary)
        // The repository receives the stored image, not the bitmap argument, with the payload cast
        // to CapturePageInfo; this presenter is the SaveCallback, and while pageRepository is null
        // the repository save is skipped.
        pageRepository?.save((storage.payload as CapturePageInfo), storage.image, documentBoundary, this)
    }
}
