/*
 * Defines what a crop screen offers to the code that drives it: button texts, window insets,
 * closing, crop button and progress states, and showing the image, boundary, rotation and tip.
 * PreviewImageCropFragment implements it.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.preview

import android.graphics.Bitmap
import android.view.WindowInsets
import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.XmlUISettings

interface PreviewImageCropView {
  fun applyStringsFromXmlSettings(settings: XmlUISettings)
  fun applyWindowInsets(insets: WindowInsets)
  fun close()
  fun setCropButtonsEnabled(isFullEnabled: Boolean, isAutoEnabled: Boolean)
  fun showBoundary(documentBoundaryData: DocumentBoundaryData)
  fun showImage(image: Bitmap)
  fun showProgress(shouldShow: Boolean)
  fun showRotation(rotation: Int)
  fun showTip(tip: CharSequence)
}
