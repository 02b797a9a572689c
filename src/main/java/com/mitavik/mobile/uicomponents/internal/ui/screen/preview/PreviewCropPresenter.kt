/*
 * Drives a crop preview screen: it shows the stored bitmap with a document boundary, lets the user
 * switch between the stored original boundary and a boundary covering the whole image, and passes
 * the accepted boundary to save. All screen state lives in storage; the presenter only caches the
 * image size and the full boundary, and both must be recomputed whenever storage.image changes.
 * onStart registers for navigator and UI settings and redraws, onStop unregisters, and rotate90
 * runs both around its changes.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.preview

import android.graphics.Bitmap
import android.graphics.Point
import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData
import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryRotation
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageEditor
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageProcessCallback
import com.mitavik.mobile.uicomponents.internal.scenario.common.toFullDocumentBoundary
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.normalizeAngle
import com.mitavik.mobile.uicomponents.internal.ui.navigation.ScreenNavigator
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.UISettings
import com.mitavik.mobile.uicomponents.internal.utils.DependencyInstances
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.internal.utils.ImmutableSize
import com.mitavik.mobile.uicomponents.internal.utils.LifecycleServiceLocator
import com.mitavik.mobile.uicomponents.internal.utils.getImmutableSize
import com.mitavik.mobile.uicomponents.internal.utils.getServiceLocator
import com.mitavik.mobile.uicomponents.internal.utils.isClose
import com.mitavik.mobile.uicomponents.internal.utils.toImmutablePoint

abstract class PreviewCropPresenter(
    val view: PreviewImageCropView,
    val storage: PreviewCropStorage,
    private val engine: Engine
) : LifecycleServiceLocator.Listener, ImageProcessCallback {

    var screenNavigator: ScreenNavigator? = null

    /**
     * Boundary covering the whole image, compared with the shown boundary to decide whether the
     * full-crop button is enabled.
     */
    private var fullBoundary = storage.image.getImmutableSize().toFullDocumentBoundary()
    /**
     * Passed with every boundary to the view, so it must match the current storage.image.
     */
    var size = storage.image.getImmutableSize()

    override fun onDependenciesAvailable(dependencyInstances: DependencyInstances) {
        // Reset to null on release, so it is only usable between these two callbacks.
        screenNavigator = dependencyInstances.getInstance(ScreenNavigator::class.java)

        val uiSettings = dependencyInstances.getInstance(UISettings::class.java)
        uiSettings.windowInsets?.let(view::applyWindowInsets)
        view.applyStringsFromXmlSettings(uiSettings.xmlUISettings)
    }

    override fun onDependenciesMustBeReleased() {
        screenNavigator = null
    }

    open fun onStart() {
        getServiceLocator().registerListener(this, setOf(ScreenNavigator::class.java, UISettings::class.java))

        val bitmap = storage.image
        view.showImage(bitmap)
        showBoundaryForFirstTime()
    }

    open fun onStop(isRestart: Boolean = false) {
        getServiceLocator().unregisterListener(this)
    }

    /**
     * A null boundary closes the screen without saving.
     */
    fun onAcceptClick(documentBoundary: List<Point>?) {
        if (documentBoundary == null) {
            view.close()
        } else {
            save(storage.image, documentBoundary.map { it.toImmutablePoint() })
        }
    }

    fun onCancelClick() {
        view.close()
    }

    fun onAutoCropClick() {
        // Does nothing when no original boundary is stored.
        storage.originalBoundary?.let { showBoundary(it) }
    }

    fun onFullCropClick() {
        showBoundary(fullBoundary)
    }

    /**
     * Only records the edit and refreshes the buttons, without redrawing the boundary in the view.
     */
    fun onBoundaryChange(boundary: List<Point>) {
        storage.shownBoundary = boundary.map { it.toImmutablePoint() }
        updateCropButtonsEnabled()
    }

    /**
     * Subclasses override this to do the actual save; the base only shows progress and marks the
     * storage SAVING.
     */
    open fun save(bitmap: Bitmap, documentBoundary: List<ImmutablePoint>) {
        view.showProgress(true)
        storage.state = PreviewState.SAVING
    }

    /**
     * Rotates the image and both boundaries 90 degrees clockwise and returns the new orientation.
     */
    fun rotate90(): Int {
        storage.orientation = (storage.orientation + 90).normalizeAngle()
        // Unregisters before the change; the onStart call at the end re-registers and redraws with
        // the rotated image.
        onStop(true)
        // Boundaries are rotated within the size before rotation, so this is read before the
        // bitmap is replaced.
        val sourceSize = ImmutableSize(storage.image.width, storage.image.height)
        storage.originalBoundary?.let {
            val data = DocumentBoundaryData(it, sourceSize)
            storage.originalBoundary = DocumentBoundaryRotation.rotateClockwise(data.documentBoundary, data.size)
        }
        storage.shownBoundary?.let {
            val data = DocumentBoundaryData(it, sourceSize)
            storage.shownBoundary = DocumentBoundaryRotation.rotateClockwise(data.documentBoundary, data.size)
        }
        storage.image = ImageEditor(engine).rotateBitmap(storage.image, 90)

        // Both cached values are taken from the new bitmap, so later boundaries and button checks
        // use its dimensions.
        size = storage.image.getImmutableSize()
        fullBoundary = storage.image.getImmutableSize().toFullDocumentBoundary()
        onStart()
        return storage.orientation
    }

    fun showBoundary(boundary: List<ImmutablePoint>) {
        storage.shownBoundary = boundary
        view.showBoundary(DocumentBoundaryData(boundary, size))
        updateCropButtonsEnabled()
    }

    /**
     * Prefers the user's last boundary, then the original one; with neither, the full boundary
     * also becomes the original, so both crop buttons start disabled.
     */
    fun showBoundaryForFirstTime() {
        if (storage.shownBoundary != null) {
            showBoundary(storage.shownBoundary!!)
        } else if (storage.originalBoundary != null){
            showBoundary(storage.originalBoundary!!)
        } else {
            storage.originalBoundary = fullBoundary
            showBoundary(fullBoundary)
        }
    }

    private fun updateCropButtonsEnabled() {
        // Each button is enabled only while the shown boundary is not close to its target, so
        // pressing one disables it.
        val isFullCropAvailable = !isClose(storage.shownBoundary, fullBoundary)
        val isAutoCropAvailable = !isClose(storage.shownBoundary, storage.originalBoundary)
        view.setCropButtonsEnabled(isFullCropAvailable, isAutoCropAvailable)
    }
}
