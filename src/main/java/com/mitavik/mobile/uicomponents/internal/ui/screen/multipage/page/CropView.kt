package com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.page

import android.graphics.Bitmap
import android.view.WindowInsets

import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.XmlUISettings

/**
 * Crop view
 */
interface CropView {

    /**
     * Close the crop view
     */
    fun close()

    /**
     * Show picture
     * @param image picture to show
     */
    fun showImage(image: Bitmap)

    /**
     * Request a new rotation
     * @param rotation number of degrees in clockwise
     */
    fun showRotation(rotation: Int)

    /**
     * Show a boundary on the screen
     * @param documentBoundaryData boundary to show
     */
    fun showBoundary(documentBoundaryData: DocumentBoundaryData)

    /**
     * Enable or disable crop buttons.
     * @param isFullEnabled true enables Full Crop button, false disables it
     * @param isAutoEnabled true enables Auto Crop button, false disables it
     */
    fun setCropButtonsEnabled(isFullEnabled: Boolean, isAutoEnabled: Boolean)

    /**
     * Show or hide the progress indication
     * @param shouldShow true means that progress should be shown
     */
    fun showProgress(shouldShow: Boolean)

    /**
     * Apply insets to the root view
     */
    fun applyWindowInsets(insets: WindowInsets)

    /**
     * Apply user specified strings
     */
    fun applyStringsFromXmlSettings(settings: XmlUISettings)
}
