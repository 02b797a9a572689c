/*
 * Drives the tip line and the gallery picker of the image capture screen. initialize looks up the
 * tip view and builds the gallery opener, the event methods swap the tip shown, and release hides
 * it and drops both references. Until initialize runs, or after release, the view calls do nothing
 * because both references are null. With no tip settings, no tip is ever shown.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

import android.net.Uri
import androidx.annotation.MainThread
import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.scenario.BaseCaptureScenario
import com.mitavik.mobile.uicomponents.internal.ui.gallery.SystemGalleryOpener
import com.mitavik.mobile.uicomponents.internal.ui.widget.tip.TipTextView

/**
 * The view side of image capture: the tips shown while a document is looked for, and the system
 * gallery. A manual capture is asked for through [captureImageManually].
 */
internal class ImageCaptureViewPresenter(
    private val captureImageManually: () -> Unit,
    private val onPickImageFromGalleryClicked: () -> Boolean,
    private val onImageFromGalleryPicked: (Uri) -> Unit
) {
    private var tipTextView: TipTextView? = null
    private var galleryOpener: SystemGalleryOpener? = null
    /**
     * It can be set at any time, but a change appears only at the next event that redraws the tip.
     */
    private var tipSettings: ImageCaptureTipSettings? = null
    private var isManualCaptureEnabled = false

    @MainThread
    fun initialize(dependencies: BaseCaptureScenario.Dependencies) {
        tipTextView = dependencies.rootLayout.findViewById(R.id.uic_tip_text_view)
        galleryOpener = SystemGalleryOpener(
            dependencies.screenNavigator.fragmentManager,
            onImageFromGalleryPicked,
            {}
        )
    }

    @MainThread
    fun release() {
        // The text is hidden before the view is dropped, so nothing stays on screen after release.
        tipTextView?.hideAllText()
        tipTextView = null
        galleryOpener = null
    }

    fun setManualCaptureEnabled(isEnabled: Boolean) {
        isManualCaptureEnabled = isEnabled
    }

    fun setTipSettings(tipSettings: ImageCaptureTipSettings?) {
        this.tipSettings = tipSettings
    }

    @MainThread
    fun onPickImageFromGallery() {
        // The gallery opens only when the callback returns true, which lets the caller refuse it.
        if (onPickImageFromGalleryClicked()) {
            galleryOpener?.openGalleryForImage()
        }
    }

    @MainThread
    fun onScenarioStarted() {
        tipSettings?.let { tipTextView?.showPermanentText(it.autoCaptureStartedTip, true) }
    }

    @MainThread
    fun onStop() {
        tipTextView?.hideAllText()
    }

    @MainThread
    fun onImageBoundaryNotFoundEvent() {
        // A lost boundary falls back to the same tip shown when the scenario started.
        tipSettings?.let { tipTextView?.showPermanentText(it.autoCaptureStartedTip, true) }
    }

    @MainThread
    fun onImageBoundaryFoundEvent(event: DocumentBoundaryFound) {
        tipSettings?.let {
            tipTextView?.showPermanentText(
                if (event.isAcceptableCondition) it.acceptableConditionTip else it.notAcceptableConditionTip,
                true
            )
        }
    }
}
