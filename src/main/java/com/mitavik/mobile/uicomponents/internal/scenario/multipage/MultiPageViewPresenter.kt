/*
 * Binds the multi-page capture screen's controls from a shared root layout and keeps their
 * colours, visibility and inset margins in step with UISettings. The controls are the flashlight,
 * the auto-capture toggle, the cancel and page viewer buttons, the progress bar and the tip text.
 * initialize must run first: it stores the Dependencies, inflates the scenario layout if needed,
 * wires clicks to the constructor callbacks and applies the settings once. onScreenVisible and
 * onScreenOverlapped register and unregister this presenter as back handler and settings listener,
 * so settings changes reach onChange only while the screen is visible. The capture mode in
 * modeHolder decides what closing does and whether the page viewer button shows.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.multipage

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.scenario.BaseCaptureScenario.Dependencies
import com.mitavik.mobile.uicomponents.internal.ui.applyWindowInsetsToFrameLayoutChild
import com.mitavik.mobile.uicomponents.internal.ui.setInvisible
import com.mitavik.mobile.uicomponents.internal.ui.setVisible
import com.mitavik.mobile.uicomponents.internal.ui.navigation.BackHandler
import com.mitavik.mobile.uicomponents.internal.ui.widget.CameraCheckableButton
import com.mitavik.mobile.uicomponents.internal.ui.widget.CameraControlButton
import com.mitavik.mobile.uicomponents.internal.ui.widget.CameraControlTextButton
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.UISettings
import com.mitavik.mobile.uicomponents.internal.ui.widget.tip.TipTextView
import com.mitavik.mobile.uicomponents.scenario.MultiPageImageCaptureScenario

@Suppress("TooManyFunctions")
internal class MultiPageViewPresenter(
    private val modeHolder: CaptureModeHolder,
    private val openPageViewer: () -> Unit,
    private val cancelCapture: () -> Unit,
    private var isAutoCaptureEnabled: Boolean,
    private val setAutoCaptureEnabled: (Boolean) -> Unit
) : UISettings.Listener, BackHandler {
    /**
     * Null before initialize and after release; the methods that touch views or settings read it
     * through null checks and do nothing while it is null.
     */
    private var dependencies: Dependencies? = null
    private var flashlightButton: CameraCheckableButton? = null
    private var tipTextView: TipTextView? = null
    private var autoCaptureButton: CameraCheckableButton? = null
    private var pageViewerButton: CameraControlTextButton? = null
    private var cancelButton: CameraControlButton? = null
    private var progressView: ProgressBar? = null

    /**
     * Always reports the back press as consumed; what actually happens is chosen by
     * onCloseClicked.
     */
    override fun backHandled(): Boolean {
        onCloseClicked()
        return true
    }

    fun initialize(dependencies: Dependencies) {
        this.dependencies = dependencies
        val rootLayout = dependencies.rootLayout
        // Gravity is forced to top-end so that the top and end margins applied in
        // updateViewsSettings place the button in that corner; the cast requires a FrameLayout
        // parent.
        flashlightButton = rootLayout.findViewById<CameraCheckableButton>(R.id.uic_image_capture_flashlight)
            .apply {
                (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP or Gravity.END
            }
        tipTextView = rootLayout.findViewById(R.id.uic_tip_text_view)

        // The scenario layout is inflated only once into the shared container
        if (rootLayout.findViewById<View>(R.id.uic_image_capture_auto_capture) == null) {
            // The inflated views attach to uic_scenario_container, so a second initialize on the
            // same root finds the auto-capture view and skips this, avoiding duplicate controls.
            View.inflate(
                rootLayout.context,
                R.layout.uic_scenario_multipage_image_capture,
                rootLayout.findViewById<FrameLayout>(R.id.uic_scenario_container)
            )
        }

        // Each lookup may return null, in which case the field stays null and later updates skip
        // that control.
        autoCaptureButton = rootLayout.findViewById<CameraCheckableButton>(R.id.uic_image_capture_auto_capture)
            ?.apply {
                showEnabled(isAutoCaptureEnabled)
                setOnClickListener {
                    // The click only requests the opposite state; the checked look changes when
                    // updateAutoCaptureButtonState is called. For example, with
                    // isAutoCaptureEnabled true a click passes false, and the button stays checked
                    // until updateAutoCaptureButtonState(false) arrives.
                    setAutoCaptureEnabled(!isAutoCaptureEnabled)
                }
            }
        cancelButton = rootLayout.findViewById<CameraControlButton>(R.id.uic_image_capture_cancel)
            ?.apply {
                setOnClickListener {
                    // Cancel shares the back-press path, so both follow the session limit rule in
                    // onCloseClicked.
                    onCloseClicked()
                }
            }
        pageViewerButton = rootLayout.findViewById<CameraControlTextButton>(R.id.uic_image_capture_page_viewer)
            ?.apply {
                setOnClickListener { openPageViewer() }
            }

        progressView = rootLayout.findViewById(R.id.uic_multipage_preview_progress_bar)

        updateViewsSettings(dependencies.uiSettings)
    }

    /**
     * Runs from initialize and from onChange; inset margins are applied only when the settings
     * carry window insets.
     */
    fun updateViewsSettings(uiSettings: UISettings) {
        val theme = uiSettings.theme
        // Rect(0, margin, margin, 0) sets top and right offsets, matching the flashlight's top-end
        // gravity; nothing is applied if the context is unavailable.
        uiSettings.windowInsets?.let { windowInsets ->
            dependencies?.context?.resources?.run {
                getDimensionPixelOffset(R.dimen.uic_checkable_button_flashlight_margin)
            }?.let { margin ->
                flashlightButton?.applyWindowInsetsToFrameLayoutChild(Rect(0, margin, margin, 0), windowInsets)
            }
        }
        autoCaptureButton?.also { autoCaptureButton ->
            autoCaptureButton.setVisible(uiSettings.isAutoCaptureButtonVisible)
            autoCaptureButton.setColor(theme.iconBackgroundColorRes)
            autoCaptureButton.setCheckedColor(theme.checkedButtonColorRes)
            autoCaptureButton.setImageResWithTint(R.drawable.uic_mpic_auto_capture, theme.iconAndTextColorRes)
            uiSettings.windowInsets?.let { windowInsets ->
                val margin = autoCaptureButton.resources
                    .getDimensionPixelOffset(R.dimen.uic_checkable_button_auto_capture_margin)

                // Left and top offsets, which keep the auto-capture toggle in the top-start
                // corner.
                autoCaptureButton.applyWindowInsetsToFrameLayoutChild(Rect(margin, margin, 0, 0), windowInsets)
            }
        }
        cancelButton?.also { cancelButton ->
            cancelButton.setVisible(uiSettings.isCancelButtonVisible)
            cancelButton.setColor(theme.iconBackgroundColorRes)
            cancelButton.setImageResWithTint(R.drawable.uic_mpic_cancel, theme.iconAndTextColorRes)

            dependencies?.uiSettings?.windowInsets?.let { windowInsets ->
                val margin = cancelButton.resources
                    .getDimensionPixelOffset(R.dimen.uic_control_button_cancel_margin)

                // Left and bottom offsets for the cancel button.
                cancelButton.applyWindowInsetsToFrameLayoutChild(Rect(margin, 0, 0, margin), windowInsets)
            }
        }
        pageViewerButton?.also { pageViewerButton ->
            pageViewerButton.setColor(theme.multiPageEditorButtonColorRes)
            // Unlike the other buttons, the chevron tint and text colour come from a fixed colour
            // resource rather than the theme.
            pageViewerButton.setImageResWithTint(R.drawable.uic_mpic_chevron_right, R.color.uic_multi_page_editor_text_color)
            pageViewerButton.setTextColor(R.color.uic_multi_page_editor_text_color)
            applyWindowInsetsToPagePreview(pageViewerButton)
        }
        // The progress bar gets the same bottom and end margins as the page viewer button, so both
        // sit in the same corner.
        progressView?.also { applyWindowInsetsToPagePreview(it) }
    }

    /**
     * Right and bottom offsets come from dimension resources; without stored dependencies or
     * insets the view is left untouched.
     */
    fun applyWindowInsetsToPagePreview(pagePreview: View) {
        dependencies?.uiSettings?.windowInsets?.let { insets ->
            val bottom = pagePreview.resources.getDimensionPixelOffset(R.dimen.uic_page_preview_margin_bottom)
            val right = pagePreview.resources.getDimensionPixelOffset(R.dimen.uic_page_preview_margin_end)
            pagePreview.applyWindowInsetsToFrameLayoutChild(Rect(0, 0, right, bottom), insets)
        }
    }

    override fun onChange(uiSettings: UISettings) {
        updateViewsSettings(uiSettings)
    }

    /**
     * Has no effect before initialize or after release, because dependencies is then null.
     */
    fun onScreenVisible() {
        dependencies?.let { dependencies ->
            dependencies.backListener.set(this)
            dependencies.uiSettings.listener = this
        }
    }

    fun onScreenOverlapped() {
        dependencies?.let { dependencies ->
            dependencies.backListener.remove(this)
            dependencies.uiSettings.listener = null
        }
    }

    /**
     * The views belong to the shared root layout, so their listeners are cleared and they are
     * hidden before the references are dropped.
     */
    fun release() {
        flashlightButton = null
        tipTextView = null
        autoCaptureButton?.also { autoCaptureButton ->
            autoCaptureButton.setOnClickListener(null)
            autoCaptureButton.setVisible(false)
        }
        autoCaptureButton = null
        pageViewerButton?.also { pageViewerButton ->
            pageViewerButton.setOnClickListener(null)
            pageViewerButton.setVisible(false)
        }
        pageViewerButton = null
        cancelButton?.also { cancelButton ->
            cancelButton.setOnClickListener(null)
            cancelButton.setVisible(false)
        }
        cancelButton = null
        progressView?.setVisible(false)
        progressView = null
        dependencies = null
    }

    /**
     * Returns early and leaves the button as it was when the context, settings or XML settings are
     * missing.
     */
    fun updatePageViewerState(pageCount: Int) {
        val context = dependencies?.context ?: return
        val uiSettings = dependencies?.uiSettings ?: return
        val xmlUISettings = uiSettings.xmlUISettings ?: return
        pageViewerButton?.also { pageViewerButton ->
            var isButtonShouldBeVisible = false
            // Ordered mode shows a counter even at zero pages; otherwise the button needs at least
            // one page.
            if (pageCount > 0 || modeHolder.mode.ordered) {
                val captureLimit = modeHolder.mode.captureLimit
                // A fixed limit formats both numbers, e.g. 2 captured of 5. Otherwise the plural
                // string takes pageCount as both quantity and argument, so 1 selects the singular
                // form.
                val pageViewerText = if (captureLimit is CaptureLimit.Fixed) {
                    context.getString(
                        xmlUISettings.multiPageImage.cameraNumberOfCapturedPagesFixedCount,
                        pageCount,
                        captureLimit.pageCount
                    )
                } else {
                    context.resources.getQuantityString(
                        xmlUISettings.multiPageImage.cameraNumberOfCapturedPages,
                        pageCount,
                        pageCount
                    )
                }
                isButtonShouldBeVisible = true
                pageViewerButton.setText(pageViewerText)
            }
            // The button is visible only if a text was set and the session limit is Free. For
            // example, 3 pages with a non-Free session still hide it.
            val isFlowEnabled = modeHolder.mode.sessionLimit == SessionLimit.Free
            pageViewerButton.setInvisible(!isButtonShouldBeVisible || !isFlowEnabled)
        }
    }

    /**
     * The animation needs both the root layout and the page viewer button as its target; if either
     * is missing it does not run.
     */
    fun showPreviewAnimation(bitmap: Bitmap) {
        dependencies?.let { dependencies ->
            val rootLayout = dependencies.rootLayout ?: return
            val pageViewerButton = pageViewerButton ?: return
            PreviewAnimation.startAnimation(rootLayout.context, rootLayout, pageViewerButton, bitmap)
        }
    }

    fun onManualCaptureEnabled(uiSettings: MultiPageImageCaptureScenario.UISettings?, pageIndex: Int) {
        // The tip changes only when scenario settings exist and supply a string for this page
        // index.
        uiSettings?.getString(MultiPageImageCaptureScenario.ResourceType.MANUAL_CAPTURE_TIP, pageIndex)?.also {
            tipTextView?.showPermanentText(it, false)
        }
    }

    /**
     * While progress shows, the button is blanked and kept visible under the bar, which shares its
     * margins. Passing false only hides the bar, and the text stays empty until
     * updatePageViewerState sets it again.
     */
    fun showProgressView(shouldShowProgress: Boolean) {
        progressView?.setVisible(shouldShowProgress)
        if (shouldShowProgress) {
            pageViewerButton?.also { pageViewerButton ->
                pageViewerButton.setText("")
                pageViewerButton.setInvisible(false)
            }
        }
    }

    fun updateAutoCaptureButtonState(enabled: Boolean) {
        // Stored so that the next click on the toggle requests the opposite of this value.
        isAutoCaptureEnabled = enabled
        autoCaptureButton?.showEnabled(isAutoCaptureEnabled)
    }

    fun onCloseClicked() {
        // With a Free session limit, closing cancels the capture; under any other limit it opens
        // the page viewer instead.
        if (modeHolder.mode.sessionLimit == SessionLimit.Free) {
            cancelCapture()
        } else {
            openPageViewer()
        }
    }
}
