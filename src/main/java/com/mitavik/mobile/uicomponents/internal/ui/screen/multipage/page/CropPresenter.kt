/*
 * Presenter for editing the crop of one stored page. onStart registers it with the service
 * locator, and the callbacks then arrive in order: onDependenciesAvailable starts loadPage,
 * onPageLoaded records the rotation, boundaries and size and then starts loadOriginal, and
 * onLoaded shows the bitmap and boundary turned to the current rotation. Rotation, full/auto crop
 * and boundary drags all funnel into shownBoundary and the crop buttons' enabled state. Accept
 * passes the image, rotation and shown boundary to the repository, which calls onPageCropped to
 * close the view.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.page

import android.graphics.Bitmap
import android.graphics.Point

import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData
import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryRotation
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageEditor
import com.mitavik.mobile.uicomponents.internal.scenario.common.toFullDocumentBoundary
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.normalizeAngle
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.ImageLoader
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.Page
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.PageRepository
import com.mitavik.mobile.uicomponents.internal.ui.navigation.ScreenNavigator
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.UISettings
import com.mitavik.mobile.uicomponents.internal.utils.DependencyInstances
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.internal.utils.ImmutableSize
import com.mitavik.mobile.uicomponents.internal.utils.LifecycleServiceLocator
import com.mitavik.mobile.uicomponents.internal.utils.serviceLocator
import com.mitavik.mobile.uicomponents.internal.utils.toImmutablePoint

import java.lang.ref.WeakReference

import kotlin.math.abs

/**
 * Crop presenter
 */
class CropPresenter(private val view: CropView, private val pageId: String) : LifecycleServiceLocator.Listener,
        ImageLoader.Callback, PageRepository.PageCroppedCallback, PageRepository.LoadPageCallback {

    /**
     * Set only between onDependenciesAvailable and onDependenciesMustBeReleased; while null, every
     * call made through ?. on them is skipped.
     */
    private var imageLoader: ImageLoader? = null
    private var pageRepository: PageRepository? = null

    /**
     * Bitmap as currently shown, already turned to `rotation`; null until onLoaded, so rotate90
     * before then turns only the boundaries.
     */
    private var image: Bitmap? = null
    private var imageEditor: ImageEditor? = null

    private var page: Page? = null

    /**
     * Clockwise degrees currently applied; originalRotation is the page's stored value, and
     * rotation - originalRotation is the turn made on this screen.
     */
    private var rotation = 0
    private var originalRotation = 0

    /**
     * Full-image and detected boundaries, both kept in the current orientation by rotate90; size
     * is the image size in that orientation and holds the placeholder (-1, -1) until onPageLoaded.
     */
    private var fullBoundary = emptyList<ImmutablePoint>()
    private var originalBoundary = emptyList<ImmutablePoint>()
    private var size = ImmutableSize(-1, -1)
    /**
     * Boundary currently drawn, whether set by a button, a rotation or a user drag; this is what
     * accept sends.
     */
    private var shownBoundary = emptyList<ImmutablePoint>()

    /**
     * Handle that the accept crop button was clicked
     */
    fun onAcceptClick() {
        // The detected boundary goes along with the current size, i.e. in the orientation after
        // any rotate90 calls; progress stays until onPageCropped closes the view.
        val newBoundary = DocumentBoundaryData(originalBoundary, size)
        pageRepository?.cropPage(pageId, image, rotation, shownBoundary, newBoundary, WeakReference(this))
        view.showProgress(shouldShow = true)
    }

    /**
     * Handle that the auto crop button was clicked
     */
    fun onAutoCropClick() {
        showBoundary(DocumentBoundaryData(originalBoundary, size))
    }

    /**
     * Handle that the boundary (crop) was changed by a user
     */
    fun onBoundaryChange(boundary: List<Point>) {
        // The view already draws the dragged boundary, so only the state and buttons are updated
        // here, not view.showBoundary.
        shownBoundary = boundary.map(Point::toImmutablePoint)
        val enableAutoCrop = !shownBoundary.areBoundariesClose(originalBoundary)
        val enableFullCrop = !shownBoundary.areBoundariesClose(fullBoundary)
        view.setCropButtonsEnabled(enableFullCrop, enableAutoCrop)
    }

    /**
     * Handle that close was requested
     */
    fun onCloseClick() {
        view.close()
    }

    /**
     * Dependencies are available, keep references to the page repository, image loader, etc.
     */
    override fun onDependenciesAvailable(dependencyInstances: DependencyInstances) {
        pageRepository = dependencyInstances.getInstance<PageRepository>()
        val screenNavigator = dependencyInstances.getInstance<ScreenNavigator>()
        imageLoader = dependencyInstances.getInstance<ImageLoader>()
        val uiSettings = dependencyInstances.getInstance<UISettings>()
        uiSettings.windowInsets?.let(view::applyWindowInsets)
        view.applyStringsFromXmlSettings(uiSettings.xmlUISettings)
        view.applyStringsFromXmlSettings(uiSettings.xmlUISettings)

        // Loading waits until the repository exists; the WeakReference means the repository holds
        // no strong reference to this presenter.
        pageRepository?.loadPage(pageId, WeakReference(this))
        view.showProgress(true)
    }

    /**
     * Dependencies must be released, drop references to them
     */
    override fun onDependenciesMustBeReleased() {
        // Callbacks already in flight can still arrive afterwards; their calls through these null
        // references are skipped.
        pageRepository = null
        imageLoader = null
    }

    /**
     * Handle that full crop was selected
     */
    fun onFullCropClick() {
        showBoundary(DocumentBoundaryData(fullBoundary, size))
    }

    /**
     * Handle that the image cannot be loaded
     */
    override fun onLoadFailed(pageId: String) {
        view.close()
    }

    /**
     * Handle that the image was loaded
     */
    override fun onLoaded(pageId: String, image: Bitmap, imageEditor: ImageEditor) {
        // Show the original image
        view.showProgress(false)
        // Kept so rotate90 can turn the bitmap later.
        this.imageEditor = imageEditor
        // Covers a rotate90 made before the bitmap arrived: with originalRotation 90 and rotation
        // 270 the bitmap is turned by 180.
        val rotatedImage = when (rotation) {
            originalRotation -> image
            else -> imageEditor.rotateBitmap(image, rotation - originalRotation)
        }
        view.showImage(rotatedImage)
        this.image = rotatedImage
        // page is set in onPageLoaded before loadOriginal starts, so this normally runs; note it
        // uses the page's current documentBoundary, not the detected one.
        page?.let {
            // Boundary sizes come from the page's original data, in the page's stored orientation,
            // turned like the image by the quarter turns made since onPageLoaded.
            var boundary = DocumentBoundaryData(it.documentBoundary, it.originalDocumentBoundaryData.size)
            // The normalized difference divided by 90 is the count of clockwise quarter turns,
            // e.g. 180 gives two turns.
            repeat((rotation - originalRotation).normalizeAngle() / 90) {
                boundary = DocumentBoundaryRotation.rotateClockwiseWithSize(boundary)
            }
            showBoundary(boundary)
        }
    }

    /**
     * Handle that the page has been cropped
     */
    override fun onPageCropped() {
        view.close()
    }

    /**
     * Handle that the page was loaded
     */
    override fun onPageLoaded(page: Page?) {
        if (page == null) {
            view.close()
        } else {
            this.page = page
            // rotation starts equal to the stored rotation, so no turn is pending until rotate90
            // is called.
            originalRotation = page.rotation
            rotation = originalRotation
            view.showRotation(rotation)
            originalBoundary = page.originalDocumentBoundaryData.documentBoundary
            size = page.originalDocumentBoundaryData.size
            // The full boundary is derived only from the original size, so it is in the stored
            // orientation just like originalBoundary.
            fullBoundary = page.originalDocumentBoundaryData.size.toFullDocumentBoundary()
            imageLoader?.loadOriginal(pageId, WeakReference(this))
        }
    }

    /**
     * Start listening to the dependencies
     */
    fun onStart() {
        // The four classes listed are the dependencies onDependenciesAvailable reads.
        serviceLocator.registerListener(this, setOf<Class<*>>(PageRepository::class.java, ScreenNavigator::class.java,
                ImageLoader::class.java, UISettings::class.java))
    }

    /**
     * Stop listening to the dependencies
     */
    fun onStop() {
        serviceLocator.unregisterListener(this)
    }

    /**
     * Rotate image clockwise 90 degrees
     */
    fun rotate90() {
        if (image != null) {
            // An IllegalStateException is thrown if a bitmap is present but no editor was received
            // with it.
            val rotatedImage = imageEditor?.rotateBitmap(image!!, 90) ?: throw IllegalStateException()
            view.showImage(rotatedImage)
            image = rotatedImage
        }
        // Both stored boundaries are turned with the size from before the turn, so size is
        // replaced only afterwards, from the turned shown boundary; they are turned before
        // showBoundary so its button comparisons use one orientation.
        if (size.isNotEmpty()) {
            fullBoundary = DocumentBoundaryRotation.rotateClockwise(fullBoundary, size)
            originalBoundary = DocumentBoundaryRotation.rotateClockwise(originalBoundary, size)
            val newBoundary = DocumentBoundaryRotation.rotateClockwiseWithSize(DocumentBoundaryData(shownBoundary, size))
            showBoundary(newBoundary)
            size = newBoundary.size
            // rotation advances only while size is known, keeping it in step with the boundaries
            // that onLoaded turns by the same difference.
            rotation = (rotation + 90).normalizeAngle()

        }
        // Reported even when nothing was turned.
        view.showRotation(rotation)
    }

    fun showBoundary(boundary: DocumentBoundaryData) {
        view.showBoundary(boundary)
        // Keep the shown boundary
        shownBoundary = boundary.documentBoundary
        // Set the appropriate state of buttons
        val enableAutoCrop = !shownBoundary.areBoundariesClose(originalBoundary)
        val enableFullCrop = !shownBoundary.areBoundariesClose(fullBoundary)
        view.setCropButtonsEnabled(enableFullCrop, enableAutoCrop)
    }

    companion object {

        private const val MAX_DISTANCE = 5

        /**
         * Compares point by point over the receiver's indices, so other needs at least as many
         * points; an empty receiver gives true. Example: (10,10) against (14,16) gives dx 4,
         * within 5, but dy 6, so false and the matching button is enabled.
         */
        private fun List<ImmutablePoint>.areBoundariesClose(other: List<ImmutablePoint>): Boolean {
            for ((index, point1) in withIndex()) {
                val point2 = other[index]
                if (abs(point1.x - point2.x) > MAX_DISTANCE) {
                    return false
                }
                if (abs(point1.y - point2.y) > MAX_DISTANCE) {
                    return false
                }
            }
            return true
        }
    }
}
