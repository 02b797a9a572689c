/*
 * Runs the on-screen controls of a data capture scenario. It binds the inflated views, wires their
 * click and touch listeners to the constructor callbacks, and switches the capture button,
 * recognition text, tip and manual capture button as capture starts, stops or finishes. initialize
 * must come first: it stores the dependencies, inflates the layout if needed, looks up every view
 * and applies the current settings. After that, onStartCalled, onStopCalled, onDataCaptured,
 * showProgress and showResultMessage update the views and shared flags such as captureButtonState,
 * isWarningDisplayed and shouldAnimateManualCapture. updateViewsSettings lays the views out around
 * the window insets; it runs from initialize, onScreenVisible and onChange while this presenter is
 * the registered settings listener. release removes the listeners, hides the views and clears
 * every reference, including dependencies.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.core.content.ContextCompat

import com.mitavik.mobile.rtr.IRecognitionService
import com.mitavik.mobile.uicomponents.CaptureView
import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.scenario.BaseCaptureScenario
import com.mitavik.mobile.uicomponents.internal.ui.TouchListener
import com.mitavik.mobile.uicomponents.internal.ui.applyWindowInsetsToFrameLayoutChild
import com.mitavik.mobile.uicomponents.internal.ui.getIgnoredInsetsFromView
import com.mitavik.mobile.uicomponents.internal.ui.isLandscape
import com.mitavik.mobile.uicomponents.internal.ui.isPad
import com.mitavik.mobile.uicomponents.internal.ui.isPhone
import com.mitavik.mobile.uicomponents.internal.ui.setEnabledState
import com.mitavik.mobile.uicomponents.internal.ui.setHeight
import com.mitavik.mobile.uicomponents.internal.ui.setWidth
import com.mitavik.mobile.uicomponents.internal.ui.visible
import com.mitavik.mobile.uicomponents.internal.ui.gallery.SystemGalleryOpener
import com.mitavik.mobile.uicomponents.internal.ui.screen.data.langs.LanguagesFragment
import com.mitavik.mobile.uicomponents.internal.ui.widget.AreaOfInterestView
import com.mitavik.mobile.uicomponents.internal.ui.widget.CornersWithProgressView
import com.mitavik.mobile.uicomponents.internal.ui.widget.DataTipView
import com.mitavik.mobile.uicomponents.internal.ui.widget.StateCaptureButton
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.UISettings
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

/**
 * Every user action is passed out through the constructor callbacks; the presenter itself only
 * changes views and settings. View references start as null and are filled by initialize, so each
 * use goes through a safe call.
 */
internal class DataCaptureViewPresenter(
    private val onStart: () -> Unit,
    private val onStop: () -> Unit,
    private val onManualCapture: () -> Unit,
    private val settingsRepository: SettingsRepository,
    internal val onImageFromGalleryPicked: (uri: Uri) -> Unit,
    private val onImageFromGalleryCancel: () -> Unit,
    internal val pickImageFromGalleryDelegate: () -> Unit,
    internal val onClose: () -> Unit,
    internal val areaOfInterestListener: AreaOfInterestListener
) : UISettings.Listener {
    /**
     * Each view field below is assigned in initialize and set back to null in release.
     */
    private var areaOfInterestView: AreaOfInterestView? = null
    private var buttonsLayout: View? = null
    private var cancelButton: View? = null
    internal var cornersWithProgressView: CornersWithProgressView? = null
    /**
     * Set by initialize and cleared at the end of release. The gallery callback checks whether it
     * is null to decide between handling a picked image now and holding it for later.
     */
    internal var dependencies: BaseCaptureScenario.Dependencies? = null
    private var flashlightButton: ImageView? = null
    private var flashlightTextView: TextView? = null
    private var galleryButton: View? = null
    private var insetOverlayBottom: View? = null
    private var insetOverlayLeft: View? = null
    private var insetOverlayRight: View? = null
    private var insetOverlayTop: View? = null
    private var languagesImageView: ImageView? = null
    private var languagesTextView: TextView? = null
    private var bottomOverlay: View? = null
    /**
     * Holds an image URI delivered while dependencies was null; the next initialize reads it,
     * clears it and forwards it.
     */
    internal var pendingGalleryUri: Uri? = null
    private var progressView: ProgressBar? = null
    /**
     * Created in initialize, started only by onStartCalled and cancelled by the stop, done, result
     * and release paths, each of which also puts the layout's alpha back to 1.
     */
    private var recognitionProgressAnimation: ObjectAnimator? = null
    internal var recognitionProgressMark: View? = null
    private var recognitionProgressTextView: TextView? = null
    private var recognitionProgressView: View? = null
    /**
     * When it is set, its strings take priority over the XML resources in the tip getters and in
     * updateTipViewValue.
     */
    private var scenarioUISettings: DataCaptureScenario.UISettings? = null
    private var systemGalleryOpener: SystemGalleryOpener? = null
    internal var tipView: DataTipView? = null
    private var topOverlay: View? = null

    private var captureButton: StateCaptureButton? = null
    /**
     * Mirrors the state last given to captureButton, so initialize can restore it on a newly found
     * button and choose the manual capture button's starting alpha.
     */
    private var captureButtonState: StateCaptureButton.State = StateCaptureButton.State.STOP
    /**
     * The setter applies the value to the gallery button at once. updateViewsSettings applies it
     * again, so a button found later still gets the right state.
     */
    var isGalleryButtonEnabled: Boolean = true
        set(value) {
            field = value
            galleryButton?.setEnabledState(value)
        }
    /**
     * Local copy of cameraSettings.isFlashlightEnabled. The click listener flips it, and the touch
     * listener reads it to choose the pressed or normal drawable.
     */
    private var isFlashlightActivated: Boolean = true
    /**
     * True only when more than one language can be selected; it is always combined with isUiLocked
     * before the language views are enabled.
     */
    private var isLanguagesButtonEnabled: Boolean = true
    /**
     * Set by setManualCaptureButtonVisible. setCaptureEnabled reads it so that enabling or
     * disabling the button while it is hidden keeps it at 0f.
     */
    private var isManualCaptureVisible: Boolean = true
    private var manualCaptureButton: ImageView? = null
    /**
     * Only the first call among onStartCalled, onStopCalled and onDataCaptured animates the manual
     * capture button, over 500 ms; each of them then sets this to false, so later changes happen
     * instantly.
     */
    private var shouldAnimateManualCapture: Boolean = true

    /**
     * Stored so that updateLanguagesView, which runs on language and profile changes, does not
     * re-enable the language views while the UI is locked.
     */
    private var isUiLocked: Boolean = false
    /**
     * Keeps showProgress from rewriting the tip for every frame that carries a warning. Every path
     * that resets the tip text clears it.
     */
    private var isWarningDisplayed: Boolean = false

    /**
     * Null until initialize has bound the area of interest view.
     */
    val areaOfInterestOriented: AreaOfInterestView.AreaOfInterest.Oriented?
        get() = areaOfInterestView?.calculateAreaOfInterestOriented()

    /**
     * Throws IllegalStateException before initialize or after release, so anything that reads it
     * must run only while dependencies is set.
     */
    internal val context: Context
        get() = checkNotNull(dependencies?.context)

    /**
     * Resolved in this order: the scenario's string, then the XML resource formatted with the
     * profile's display name, then an empty string.
     */
    val cropDocumentTip: String
        get() = scenarioUISettings?.getString(DataCaptureScenario.ResourceType.CROP_DOCUMENT_TIP)
            ?: dependencies?.uiSettings?.xmlUISettings?.let { xmlUISettings ->
                context.getString(
                    xmlUISettings.data.cropTipRes,
                    getProfileName(settingsRepository.data.profile)
                )
            }
            ?: ""

    /**
     * Empty when no XML settings are available, so the recognition text view is then cleared, not
     * left unchanged.
     */
    private val pressCaptureButtonText: String
        get() = dependencies?.uiSettings?.xmlUISettings?.data?.pressCaptureButton ?: ""

    /**
     * 0 when the corners view is not bound, so a caller that waits for this long does not wait at
     * all.
     */
    val progressAnimationFinishDuration: Long
        get() = cornersWithProgressView?.animationFinishDuration ?: 0

    /**
     * Uses the same fallback order as cropDocumentTip. It is the tip shown whenever capture is not
     * in progress.
     */
    private val startTip: String
        get() = scenarioUISettings?.getString(DataCaptureScenario.ResourceType.START_TIP)
            ?: dependencies?.uiSettings?.xmlUISettings?.let { xmlUISettings ->
                context.getString(
                    xmlUISettings.data.startTipRes,
                    getProfileName(settingsRepository.data.profile)
                )
            }
            ?: ""

    val uiAreaOfInterest: Rect?
        get() = areaOfInterestView?.uiAreaOfInterest

    /**
     * The capture button stays enabled when lockCaptureButton is false, and the area of interest
     * is left alone when lockAreaOfInterest is false. The spinner shows only when all three flags
     * lock. Example: setUiLocked(true, lockCaptureButton = false) disables the gallery, language
     * and area views and dims the tip to 0.3, but keeps the capture button usable and the spinner
     * hidden.
     */
    @MainThread
    fun setUiLocked(locked: Boolean, lockCaptureButton: Boolean = true, lockAreaOfInterest: Boolean = true) {
        isUiLocked = locked
        setCaptureEnabled(!locked, lockCaptureButton)
        val enabled = !locked && isLanguagesButtonEnabled
        languagesTextView?.setEnabledState(enabled)
        languagesImageView?.setEnabledState(enabled)
        recognitionProgressMark?.setEnabledState(!locked)
        recognitionProgressTextView?.setEnabledState(!locked)
        // The tip is dimmed through alpha, not hidden, so its position and text stay as they are.
        tipView?.alpha = if (!locked) 1f else 0.3f
        if (lockAreaOfInterest) {
            areaOfInterestView?.setEnabledState(!locked)
        }
        progressView?.visible = locked && lockCaptureButton && lockAreaOfInterest
    }

    /**
     * Returns an empty string when no XML settings are available, for example before initialize.
     */
    fun getFlashlightText(isFlashlightActivated: Boolean): String =
        dependencies?.uiSettings?.xmlUISettings?.let { xmlUISettings ->
            when (isFlashlightActivated) {
                true -> xmlUISettings.data.flashlightOn
                false -> xmlUISettings.data.flashlightOff
            }
        }
            ?: ""

    /**
     * A Custom profile is looked up under the literal name "Custom"; a named profile uses its own
     * name. The XML profile settings then map that name to the text shown. Returns an empty string
     * without XML settings.
     */
    fun getProfileName(profile: DataSettings.Profile): String {
        return dependencies?.uiSettings?.xmlUISettings?.let { xmlUISettings ->
            val profileName = when (profile) {
                is DataSettings.Profile.WithName -> profile.name
                is DataSettings.Profile.Custom -> "Custom"
            }
            xmlUISettings.profile.getDisplayedName(profileName)
        } ?: ""
    }

    /**
     * Sets up the presenter in a fixed order: views are found and listeners attached first, then
     * updateViewsSettings and updateLanguagesView work on the bound views, and any pending gallery
     * image is handled last.
     */
    fun initialize(dependencies: BaseCaptureScenario.Dependencies): Unit = with(dependencies) {
        this@DataCaptureViewPresenter.dependencies = dependencies
        // Data capture scenario views are initialized if they haven't been initialized yet
        val container = rootLayout.findViewById<FrameLayout>(R.id.uic_scenario_container)
        // The flashlight view serves as a marker that the layout is already in the container.
        // After release the views are only hidden, so a later initialize reuses them instead of
        // inflating a second copy.
        if (container.findViewById<View>(R.id.uic_dc_flashlight) == null) {
            View.inflate(rootLayout.context, R.layout.uic_scenario_data_capture, container)
        }

        // Read from the camera settings before the icon is chosen, so the first drawable matches
        // the current torch state.
        isFlashlightActivated = cameraSettings.isFlashlightEnabled
        val flashlightListener = createFlashlightClickListener(cameraSettings)
        val flashlightTouchListener = onFlashlightTouchListener
        // The button and the text view share one click listener and one touch listener, so tapping
        // either one toggles the flashlight and shows the pressed look on both.
        flashlightButton = rootLayout.findViewById<ImageView?>(R.id.uic_dc_flashlight)?.apply {
            setImageResource(
                if (isFlashlightActivated) R.drawable.uic_ic_flashlight
                else R.drawable.uic_dc_flashlight_off
            )
            setOnTouchListener(flashlightTouchListener)
            setOnClickListener(flashlightListener)
        }
        flashlightTextView = rootLayout.findViewById<TextView?>(R.id.uic_dc_flashlight_text)?.apply {
            text = getFlashlightText(cameraSettings.isFlashlightEnabled)
            setOnTouchListener(flashlightTouchListener)
            setOnClickListener(flashlightListener)
        }

        // When the presenter is bound, the opener turns the flashlight off before forwarding the
        // picked URI, the same as a gallery click. Cancels are passed straight to the constructor
        // callback.
        systemGalleryOpener = SystemGalleryOpener(
            screenNavigator.fragmentManager,
            { uri: Uri ->
                // A picked image is kept until the views are initialized again
                if (this@DataCaptureViewPresenter.dependencies == null) {
                    pendingGalleryUri = uri
                } else {
                    this@DataCaptureViewPresenter.dependencies?.cameraSettings?.let { settings ->
                        setFlashlightEnabled(settings, false)
                        onImageFromGalleryPicked(uri)
                    }
                }
            },
            onImageFromGalleryCancel
        )
        // The flashlight is turned off before the gallery delegate runs, so the torch is not left
        // on while the image picker is open.
        galleryButton = rootLayout.findViewById<View?>(R.id.uic_dc_gallery)?.apply {
            setOnClickListener(createGalleryClickListener(cameraSettings))
        }
        cancelButton = rootLayout.findViewById<View?>(R.id.uic_dc_cancel)?.apply {
            setOnClickListener(CancelClickListener())
        }

        topOverlay = rootLayout.findViewById<View?>(R.id.uic_data_top_overlay)?.apply {
            visible = true
        }
        // The bottom overlay is shown only on phones; on other devices it stays hidden.
        bottomOverlay = rootLayout.findViewById<View?>(R.id.uic_data_bottom_overlay)?.apply {
            visible = this@DataCaptureViewPresenter.context.isPhone()
        }

        val listener = createLanguagesClickListener()
        languagesImageView = rootLayout.findViewById<ImageView?>(R.id.uic_dc_language_image)?.apply {
            setOnTouchListener(onLanguagesTouchListener)
            setOnClickListener(listener)
        }
        languagesTextView = rootLayout.findViewById<TextView?>(R.id.uic_dc_language_text)?.apply {
            setOnTouchListener(onLanguagesTouchListener)
            setOnClickListener(listener)
        }

        // Restores captureButtonState, so a button that is bound again shows the phase it had
        // before release. The click listener is given this button so it can read the button's own
        // state.
        captureButton = rootLayout.findViewById<StateCaptureButton>(R.id.uic_dc_capture_button).apply {
            setState(captureButtonState)
            setOnClickListener(CaptureButtonClickListener(this))
        }

        // Fully opaque only in STOP, which is the state while capture is running, and at normal
        // scale, undoing the 1.5 scale that the hide animation leaves behind.
        manualCaptureButton = rootLayout.findViewById<ImageView?>(R.id.uic_dc_manual_capture_button)?.apply {
            alpha = if (captureButtonState == StateCaptureButton.State.STOP) 1f else 0f
            scaleX = 1f
            scaleY = 1f
            setOnClickListener(ManualCaptureClickListener())
        }

        rootLayout.findViewById<View?>(R.id.uic_dc_recognition_layout)?.let { recognitionLayout ->
            recognitionLayout.visible = true
            recognitionProgressView = recognitionLayout
            // Alpha goes from 0 to 1 over one second and then reverses without end, so the
            // recognition layout pulses with a two-second cycle once onStartCalled starts it.
            recognitionProgressAnimation = ObjectAnimator.ofFloat(recognitionLayout, "alpha", 0f, 1f).apply {
                repeatMode = ValueAnimator.REVERSE
                duration = TimeUnit.SECONDS.toMillis(1)
                repeatCount = ValueAnimator.INFINITE
            }
            recognitionProgressMark = rootLayout.findViewById<View?>(R.id.uic_dc_recognition_mark_view)?.apply {
                visible = false
            }
            recognitionProgressTextView = rootLayout.findViewById<TextView?>(R.id.uic_dc_recognition_text_view)?.apply {
                visible = true
            }
            // The idle prompt text is set only when the recognition layout exists; without it, the
            // mark and text view are never looked up.
            setRecognitionProgressText(pressCaptureButtonText)
        }

        // Resets the corners to an inactive, empty, zero-progress state. updateAreaOfInterestValue
        // then gives them a rectangle a few lines below.
        cornersWithProgressView = rootLayout.findViewById<CornersWithProgressView?>(R.id.uic_dc_corners_with_progress)?.apply {
            setActive(false)
            setRect(null)
            setProgress(0f)
            visible = true
        }

        tipView = rootLayout.findViewById<DataTipView?>(R.id.uic_dc_tip_view)?.apply {
            setTipText(startTip)
            visible = true
            showBackground(false)
        }

        // Applies the stored area of interest at once, which also places the corners and moves the
        // tip below the area.
        areaOfInterestView = rootLayout.findViewById<AreaOfInterestView?>(R.id.uic_dc_area_of_interest)?.apply {
            visible = true
            setListener(com.mitavik.mobile.uicomponents.internal.scenario.data.AreaOfInterestChangeListener(this@DataCaptureViewPresenter))
            updateAreaOfInterestValue(this)
        }
        buttonsLayout = rootLayout.findViewById<View?>(R.id.uic_dc_buttons_layout)?.apply {
            visible = true
        }
        progressView = rootLayout.findViewById<ProgressBar?>(R.id.uic_data_capture_progress_bar)

        insetOverlayTop = rootLayout.findViewById<View?>(R.id.uic_dc_inset_overlay_top)?.apply {
            visible = true
        }
        insetOverlayBottom = rootLayout.findViewById<View?>(R.id.uic_dc_inset_overlay_bottom)?.apply {
            visible = true
        }
        insetOverlayLeft = rootLayout.findViewById<View?>(R.id.uic_dc_inset_overlay_left)?.apply {
            visible = true
        }
        insetOverlayRight = rootLayout.findViewById<View?>(R.id.uic_dc_inset_overlay_right)?.apply {
            visible = true
        }

        updateViewsSettings(uiSettings)
        updateLanguagesView()
        // Gallery and cancel visibility come from the same settings flags that updateViewsSettings
        // applied just above.
        this@DataCaptureViewPresenter.dependencies?.uiSettings?.let { settings ->
            galleryButton?.visible = settings.isGalleryButtonVisible
        }
        this@DataCaptureViewPresenter.dependencies?.uiSettings?.let { settings ->
            cancelButton?.visible = settings.isCancelButtonVisible
        }

        // Cleared before the callback, so an image held while released is forwarded exactly once,
        // after the views are set up.
        pendingGalleryUri?.let { uri ->
            pendingGalleryUri = null
            setFlashlightEnabled(cameraSettings, false)
            onImageFromGalleryPicked(uri)
        }
    }

    /**
     * Reapplies the stored area of interest and repositions the corners and tip around it.
     */
    fun onAreaOfInterestChanged() {
        areaOfInterestView?.let { areaOfInterestView -> updateAreaOfInterestValue(areaOfInterestView) }
    }

    /**
     * A settings change can move the insets and margins of the area view, so the listener is told
     * the area may have changed after the layout is redone.
     */
    override fun onChange(uiSettings: UISettings) {
        updateViewsSettings(uiSettings)
        areaOfInterestListener.onAreaOfInterestPossibleChange()
    }

    /**
     * Suspends for the capture button's done animation before clearing the recognition text, so
     * the done state is seen first. The caller's coroutine must run on the main thread.
     */
    @MainThread
    suspend fun onDataCaptured() {
        val state = StateCaptureButton.State.DONE
        captureButton?.setState(state)
        captureButtonState = state

        delay(captureButton?.doneAnimationFinishDuration ?: 0)

        recognitionProgressMark?.visible = false
        setRecognitionProgressText("")
        recognitionProgressAnimation?.cancel()
        recognitionProgressView?.alpha = 1f

        cornersWithProgressView?.setActive(false)
        // Hides the manual capture button; this animates only if it is the first such transition.
        setManualCaptureButtonVisible(visible = false, shouldAnimateManualCapture)
        shouldAnimateManualCapture = false

        updateTipViewValue(captureInProgress = false)
    }

    /**
     * The button text and the visibility or enabled state are both recomputed, since the number of
     * selectable languages may have changed.
     */
    fun onLanguagesChanged() {
        dependencies?.uiSettings?.let { uiSettings ->
            updateLanguagesButtonText(uiSettings)
            updateLanguagesView()
        }
    }

    /**
     * A profile change can change the tip's profile name, the language rules, the stored area and
     * whether the gallery button shows, so all of these are refreshed.
     */
    fun onProfileChanged() {
        dependencies?.uiSettings?.let { uiSettings ->
            updateLanguagesButtonText(uiSettings)
            updateLanguagesView()

            areaOfInterestView?.let { areaOfInterestView -> updateAreaOfInterestValue(areaOfInterestView) }
            dependencies?.uiSettings?.let { settings ->
                galleryButton?.visible = settings.isGalleryButtonVisible
            }
        }
    }

    /**
     * Unregisters from settings changes while another screen covers this one; onScreenVisible
     * registers again.
     */
    fun onScreenOverlapped() {
        dependencies?.uiSettings?.listener = null
    }

    /**
     * Registers as the settings listener and relays out at once, so changes made while the screen
     * was covered take effect.
     */
    fun onScreenVisible() {
        dependencies?.uiSettings?.let { uiSettings ->
            uiSettings.listener = this
            updateViewsSettings(uiSettings)
        }
    }

    /**
     * Capture runs while the button is in STOP, so the next click on it calls onStop.
     */
    @MainThread
    fun onStartCalled() {
        val state = StateCaptureButton.State.STOP
        captureButton?.setState(state)
        captureButtonState = state

        recognitionProgressMark?.visible = true
        // The recognition text switches to the XML recognition string, or to an empty string
        // without XML settings.
        setRecognitionProgressText(dependencies?.uiSettings?.xmlUISettings?.data?.recognition ?: "")

        recognitionProgressAnimation?.start()
        cornersWithProgressView?.setActive(true)
        setManualCaptureButtonVisible(visible = true, shouldAnimateManualCapture)
        shouldAnimateManualCapture = false

        updateTipViewValue(captureInProgress = true)
    }

    /**
     * Puts the button in START, so the next click calls onStart. showProgress(0f, null) clears the
     * progress and any warning before the start tip is set.
     */
    @MainThread
    fun onStopCalled(shouldDisplayStartTip: Boolean) {
        val state = StateCaptureButton.State.START
        captureButton?.setState(state)
        captureButtonState = state

        recognitionProgressMark?.visible = false
        showProgress(0f, null)
        // shouldDisplayStartTip decides whether the recognition text shows the capture-button
        // prompt or stays empty.
        setRecognitionProgressText(if (shouldDisplayStartTip) pressCaptureButtonText else "")
        recognitionProgressAnimation?.cancel()
        recognitionProgressView?.alpha = 1f

        cornersWithProgressView?.setActive(false)
        setManualCaptureButtonVisible(visible = false, shouldAnimateManualCapture)
        shouldAnimateManualCapture = false

        updateTipViewValue(captureInProgress = false)
    }

    /**
     * Does nothing before initialize has created the opener.
     */
    @MainThread
    fun pickImageFromGallery() {
        systemGalleryOpener?.openGalleryForImage()
    }

    /**
     * Listeners are removed and views hidden but not taken out of the layout, which lets a later
     * initialize find and reuse them. dependencies is cleared last, so from then on a gallery
     * result is held in pendingGalleryUri.
     */
    fun release() {
        flashlightButton?.apply {
            setOnTouchListener(null)
            setOnClickListener(null)
            visible = false
        }
        flashlightButton = null

        flashlightTextView?.apply {
            setOnTouchListener(null)
            setOnClickListener(null)
            visible = false
        }
        flashlightTextView = null

        galleryButton?.apply {
            setOnClickListener(null)
            visible = false
        }
        galleryButton = null

        cancelButton?.apply {
            setOnClickListener(null)
            visible = false
        }
        cancelButton = null

        topOverlay?.visible = false
        topOverlay = null

        bottomOverlay?.visible = false
        bottomOverlay = null

        languagesImageView?.apply {
            setOnTouchListener(null)
            setOnClickListener(null)
            visible = false
        }
        languagesImageView = null
        languagesTextView?.apply {
            setOnTouchListener(null)
            setOnClickListener(null)
            visible = false
        }
        languagesTextView = null

        captureButton?.apply {
            setOnClickListener(null)
            visible = false
        }
        captureButton = null
        manualCaptureButton?.apply {
            setOnClickListener(null)
            visible = false
        }
        manualCaptureButton = null

        recognitionProgressView?.visible = false
        recognitionProgressView = null

        recognitionProgressTextView?.visible = false
        recognitionProgressTextView = null

        recognitionProgressMark?.visible = false
        recognitionProgressMark = null

        recognitionProgressAnimation?.cancel()
        recognitionProgressAnimation = null

        areaOfInterestView?.apply {
            visible = false
            setListener(null)
        }
        areaOfInterestView = null

        cornersWithProgressView?.visible = false
        cornersWithProgressView = null

        tipView?.visible = false
        tipView = null

        buttonsLayout?.visible = false
        buttonsLayout = null

        insetOverlayTop?.visible = false
        insetOverlayTop = null
        insetOverlayBottom?.visible = false
        insetOverlayBottom = null
        insetOverlayLeft?.visible = false
        insetOverlayLeft = null
        insetOverlayRight?.visible = false
        insetOverlayRight = null

        progressView?.visible = false
        progressView = null

        dependencies = null
    }

    /**
     * Toggles from the presenter's copy of the flashlight state, not by reading the camera
     * settings.
     */
    private fun createFlashlightClickListener(cameraSettings: CaptureView.CameraSettings): View.OnClickListener {
        return View.OnClickListener {
            setFlashlightEnabled(cameraSettings, !isFlashlightActivated)
        }
    }

    private fun createGalleryClickListener(cameraSettings: CaptureView.CameraSettings): View.OnClickListener {
        return View.OnClickListener {
            setFlashlightEnabled(cameraSettings, false)
            pickImageFromGalleryDelegate()
        }
    }

    private fun createLanguagesClickListener(): View.OnClickListener {
        return View.OnClickListener { openLanguageSettings() }
    }

    /**
     * Replaces the screen container with the languages screen and adds it to the back stack, so
     * Back returns to capture. Does nothing without dependencies.
     */
    internal fun openLanguageSettings() {
        dependencies?.screenNavigator?.let { screenNavigator ->
            screenNavigator.fragmentManager.beginTransaction()
                .replace(screenNavigator.containerId, LanguagesFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * The capture button stays enabled when enabled is true or lockCaptureButton is false.
     * Example: enabled = false with lockCaptureButton = false still gives true. The gallery button
     * always follows enabled.
     */
    fun setCaptureEnabled(enabled: Boolean, lockCaptureButton: Boolean) {
        isGalleryButtonEnabled = enabled
        captureButton?.setEnabledState(enabled || !lockCaptureButton)
        manualCaptureButton?.let { button ->
            if (isManualCaptureVisible) {
                button.setEnabledState(enabled)
            } else {
                // While the button is hidden, the call also passes 0f, matching the zero alpha
                // that the hide animation leaves it at.
                button.setEnabledState(enabled, 0f)
            }
        }
    }

    /**
     * Writes the camera settings, the local copy, the icon and the text together, so the touch
     * listener and the next click see one consistent state.
     */
    internal fun setFlashlightEnabled(cameraSettings: CaptureView.CameraSettings, enabled: Boolean) {
        cameraSettings.isFlashlightEnabled = enabled
        isFlashlightActivated = enabled
        flashlightButton?.setImageResource(
            if (enabled) R.drawable.uic_ic_flashlight
            else R.drawable.uic_dc_flashlight_off
        )
        flashlightTextView?.text = getFlashlightText(enabled)
    }

    /**
     * Showing slides the button out by the offset dimension: upward in landscape or on a pad, to
     * the right otherwise, and it returns to full size and opacity. Hiding moves it back to its
     * origin while it grows to 1.5 and fades out. The duration is 500 ms or 0.
     */
    private fun setManualCaptureButtonVisible(visible: Boolean, animate: Boolean) {
        manualCaptureButton?.let { button ->
            this.isManualCaptureVisible = visible
            val duration = if (animate) 500L else 0L
            val animator = button.animate()
            if (visible) {
                val manualCaptureOffset = context.resources.getDimension(R.dimen.uic_dc_manual_capture_offset)
                if (context.isLandscape() || context.isPad()) {
                    animator.translationY(-manualCaptureOffset)
                } else {
                    animator.translationX(manualCaptureOffset)
                }
                animator.scaleX(1f).scaleY(1f).alpha(1f)
            } else {
                animator.translationX(0f).translationY(0f).scaleX(1.5f).scaleY(1.5f).alpha(0f)
            }
            animator.setDuration(duration).start()
        }
    }

    private fun setRecognitionProgressText(text: String) {
        // Returns early before initialize or after release, because the context getter would
        // throw.
        if (dependencies == null) return

        // The hide-then-show step below applies only to phones in landscape; elsewhere the text is
        // just replaced.
        if (context.isLandscape() && !context.isPad()) {
            recognitionProgressTextView?.apply {
                this.text = text
                alpha = 0f
                // The text is shown again once it has been laid out
                post { alpha = 1f }
            }
        } else {
            recognitionProgressTextView?.text = text
        }
    }

    /**
     * The tip is recomputed at once, so new scenario strings replace the XML fallbacks without
     * waiting for the next state change.
     */
    fun setScenarioUISettings(settings: DataCaptureScenario.UISettings?, isCaptureInProgress: Boolean) {
        this.scenarioUISettings = settings
        updateTipViewValue(isCaptureInProgress)
    }

    /**
     * Uses alpha, not visibility, so the tip keeps its place in the layout.
     */
    fun setTipViewVisible(visible: Boolean) {
        tipView?.alpha = if (visible) 1f else 0f
    }

    /**
     * Only the first warning after a reset changes the tip. Example: warnings TextTooSmall,
     * TextTooSmall, null set the closer tip once, skip the second call and then clear the tip.
     * Warnings other than TextTooSmall set an empty, highlighted tip.
     */
    fun showProgress(progress: Float, warning: IRecognitionService.Warning?) {
        cornersWithProgressView?.setProgress(progress)
        if (warning != null) {
            if (!isWarningDisplayed) {
                tipView?.let { tipView ->
                    tipView.setTipText(
                        tip = dependencies?.uiSettings?.xmlUISettings?.let { xmlUISettings ->
                            when (warning) {
                                IRecognitionService.Warning.TextTooSmall -> xmlUISettings.data.closerTip
                                else -> ""
                            }
                        }
                            ?: "",
                        shouldHighlight = true
                    )
                }
                isWarningDisplayed = true
            }
        } else {
            // A null warning clears the tip entirely; it does not restore the earlier
            // looking-for-document text.
            tipView?.setTipText("")
            isWarningDisplayed = false
        }
    }

    /**
     * On success it shows the XML complete text and the scenario's highlighted complete tip; on
     * failure it goes back to the capture-button prompt and the start tip. In both cases it stops
     * the pulse and hides the spinner.
     */
    fun showResultMessage(success: Boolean) {
        recognitionProgressMark?.visible = false
        setRecognitionProgressText(
            text = if (success) {
                dependencies?.uiSettings?.xmlUISettings?.data?.completeTip ?: ""
            } else {
                pressCaptureButtonText
            }
        )
        recognitionProgressAnimation?.cancel()
        recognitionProgressView?.alpha = 1f
        progressView?.visible = false
        tipView?.let { tipView ->
            tipView.setTipText(
                tip = if (success) {
                    scenarioUISettings?.getString(DataCaptureScenario.ResourceType.COMPLETE_TIP) ?: ""
                } else {
                    startTip
                },
                shouldHighlight = success
            )
        }
        isWarningDisplayed = false
    }

    /**
     * Uses this order: an oriented area saved in settings, then FILL as the largest area,
     * otherwise the preset's portrait and landscape ratios, which must both be non-null or
     * checkNotNull throws. After that, the corners and tip follow the resulting UI rectangle.
     */
    private fun updateAreaOfInterestValue(areaOfInterestView: AreaOfInterestView) {
        settingsRepository.data.areaOfInterestOriented?.let { areaOfInterestOriented ->
            areaOfInterestView.setAreaOfInterestOriented(areaOfInterestOriented)
        } ?: run {
            val areaOfInterest = settingsRepository.data.areaOfInterest
            when (areaOfInterest) {
                DataCaptureScenario.AreaOfInterest.FILL -> areaOfInterestView.setMaximumAreaOfInterest()
                else -> {
                    areaOfInterestView.setAreaOfInterest(
                        aspectRatioPortrait = checkNotNull(areaOfInterest.aspectRatioPortrait).toFloat(),
                        aspectRatioLandscape = checkNotNull(areaOfInterest.aspectRatioLandscape).toFloat()
                    )
                }
            }
        }
        areaOfInterestView.uiAreaOfInterest?.let { uiAreaOfInterest ->
            cornersWithProgressView?.setRect(uiAreaOfInterest)
            // The tip's top edge is set to the rectangle's bottom, placing the tip just below the
            // area of interest.
            tipView?.moveTopToY(uiAreaOfInterest.bottom)
        }
    }

    /**
     * Joins the short names of the chosen recognition languages with ", ". For example, two
     * languages give their two short names separated by a comma and a space.
     */
    private fun updateLanguagesButtonText(uiSettings: UISettings) {
        val languageSettings = uiSettings.xmlUISettings.language
        val text = settingsRepository.data.recognitionLanguages.joinToString(
            separator = ", ",
            transform = { language -> languageSettings.getShortName(language) }
        )
        languagesTextView?.text = text
    }

    private fun updateLanguagesView() {
        // Shown only with at least one selectable language, and only for a Custom profile or the
        // named profiles "BusinessCards" and "Text".
        val isVisible = settingsRepository.data.selectableLanguages.isNotEmpty() && when (val profile = settingsRepository.data.profile) {
            is DataSettings.Profile.Custom -> true
            is DataSettings.Profile.WithName -> when (profile.name) {
                "BusinessCards", "Text" -> true
                else -> false
            }
        }
        languagesTextView?.visible = isVisible
        languagesImageView?.visible = isVisible

        // Enabled only with more than one selectable language and an unlocked UI. Example: a
        // single language under "Text" is shown but disabled.
        isLanguagesButtonEnabled = settingsRepository.data.selectableLanguages.size > 1
        val enabled = !isUiLocked && isLanguagesButtonEnabled
        languagesTextView?.setEnabledState(enabled)
        languagesImageView?.setEnabledState(enabled)
    }

    /**
     * While capture runs, the looking-for-document tip is resolved with the same scenario, XML and
     * empty fallbacks as startTip. The warning flag is cleared, so the next warning in
     * showProgress is shown again.
     */
    private fun updateTipViewValue(captureInProgress: Boolean) {
        tipView?.let { tipView ->
            val text = if (captureInProgress) {
                scenarioUISettings?.getString(DataCaptureScenario.ResourceType.LOOKING_FOR_DOCUMENT_TIP)
                    ?: dependencies?.uiSettings?.xmlUISettings?.let { xmlUISettings ->
                        context.getString(
                            xmlUISettings.data.lookingForDocumentTipRes,
                            getProfileName(settingsRepository.data.profile)
                        )
                    }
                    ?: ""
            } else {
                startTip
            }
            tipView.setTipText(text)
        }
        isWarningDisplayed = false
    }

    /**
     * Returns at once before initialize. Each bound view gets its dimension margins combined with
     * the window insets that are not ignored. Some views are adjusted only when their parent is a
     * FrameLayout.
     */
    private fun updateViewsSettings(uiSettings: UISettings) {
        val rootLayout = dependencies?.rootLayout ?: return
        val ignoredInsets = getIgnoredInsetsFromView(rootLayout)
        flashlightButton?.let { flashlightButton ->
            flashlightButton.visible = checkNotNull(dependencies?.cameraSettings).hasFlashlight() && uiSettings.isFlashlightButtonVisible
            if (flashlightButton.parent is FrameLayout) {
                flashlightButton.applyWindowInsetsToFrameLayoutChild(
                    margin = Rect(
                        flashlightButton.resources.getDimensionPixelOffset(R.dimen.uic_dc_flashlight_start_margin),
                        flashlightButton.resources.getDimensionPixelOffset(R.dimen.uic_dc_flashlight_top_margin),
                        flashlightButton.resources.getDimensionPixelOffset(R.dimen.uic_dc_flashlight_end_margin),
                        flashlightButton.resources.getDimensionPixelOffset(R.dimen.uic_dc_flashlight_bottom_margin)
                    ),
                    windowInsets = uiSettings.windowInsets,
                    ignoredInsets = ignoredInsets
                )
            }
        }
        flashlightTextView?.let { flashlightTextView ->
            flashlightTextView.visible = checkNotNull(dependencies?.cameraSettings).hasFlashlight() && uiSettings.isFlashlightButtonVisible
            if (flashlightTextView.parent is FrameLayout) {
                flashlightTextView.applyWindowInsetsToFrameLayoutChild(
                    margin = Rect(
                        flashlightTextView.resources.getDimensionPixelOffset(R.dimen.uic_dc_flashlight_text_start_margin),
                        flashlightTextView.resources.getDimensionPixelOffset(R.dimen.uic_dc_flashlight_text_top_margin),
                        flashlightTextView.resources.getDimensionPixelOffset(R.dimen.uic_dc_flashlight_text_end_margin),
                        flashlightTextView.resources.getDimensionPixelOffset(R.dimen.uic_dc_flashlight_text_bottom_margin)
                    ),
                    windowInsets = uiSettings.windowInsets,
                    ignoredInsets = ignoredInsets
                )
            }
        }
        galleryButton?.let { galleryButton ->
            galleryButton.visible = uiSettings.isGalleryButtonVisible
            // Reapplies the stored enabled flag, so a button bound after the last setter call
            // still matches it.
            galleryButton.setEnabledState(isGalleryButtonEnabled)
            if (galleryButton.parent is FrameLayout) {
                val widthEnd = galleryButton.resources.getDimensionPixelOffset(R.dimen.uic_dc_gallery_margin_end)
                val heightBottom = galleryButton.resources.getDimensionPixelOffset(R.dimen.uic_dc_gallery_margin_bottom)
                galleryButton.applyWindowInsetsToFrameLayoutChild(
                    margin = Rect(0, 0, widthEnd, heightBottom),
                    windowInsets = uiSettings.windowInsets,
                    ignoredInsets = ignoredInsets
                )
            }
        }
        cancelButton?.let { cancelButton ->
            cancelButton.visible = uiSettings.isCancelButtonVisible
            if (cancelButton.parent is FrameLayout) {
                val widthStart = cancelButton.resources.getDimensionPixelOffset(R.dimen.uic_dc_cancel_margin_start)
                val heightBottom = cancelButton.resources.getDimensionPixelOffset(R.dimen.uic_dc_cancel_margin_bottom)
                cancelButton.applyWindowInsetsToFrameLayoutChild(
                    margin = Rect(0, 0, widthStart, heightBottom),
                    windowInsets = uiSettings.windowInsets,
                    ignoredInsets = ignoredInsets
                )
            }
        }

        // The top and bottom overlays get an empty margin, so only the insets decide where they
        // sit.
        val insets = uiSettings.windowInsets
        val margin = Rect()
        topOverlay?.applyWindowInsetsToFrameLayoutChild(
            margin = margin,
            windowInsets = insets,
            ignoredInsets = ignoredInsets
        )
        bottomOverlay?.applyWindowInsetsToFrameLayoutChild(
            margin = margin,
            windowInsets = insets,
            ignoredInsets = ignoredInsets
        )

        this.updateLanguagesButtonText(uiSettings)
        languagesTextView?.let { languageTextView ->
            languageTextView.context?.let { context ->
                if (context.isPhone()) {
                    val resources = context.resources
                    val languageTextViewMarginStart = resources.getDimensionPixelOffset(R.dimen.uic_dc_language_text_start_margin)
                    val languageTextViewMarginTop = resources.getDimensionPixelOffset(R.dimen.uic_dc_language_text_top_margin)
                    val languageTextViewMarginEnd = resources.getDimensionPixelOffset(R.dimen.uic_dc_language_text_end_margin)
                    val languageTextViewMarginBottom = resources.getDimensionPixelOffset(R.dimen.uic_dc_language_text_bottom_margin)
                    languagesTextView?.applyWindowInsetsToFrameLayoutChild(
                        margin = Rect(languageTextViewMarginStart, languageTextViewMarginTop, languageTextViewMarginEnd, languageTextViewMarginBottom),
                        windowInsets = uiSettings.windowInsets,
                        ignoredInsets = ignoredInsets
                    )

                    val languageImage = resources.getDimensionPixelOffset(R.dimen.uic_dc_language_ic_margin)

                    languagesImageView?.applyWindowInsetsToFrameLayoutChild(
                        margin = Rect(languageImage, languageImage, languageImage, languageImage),
                        windowInsets = uiSettings.windowInsets,
                        ignoredInsets = ignoredInsets
                    )
                }
            }
        }

        captureButton?.let { captureButton ->
            val uiColor = uiSettings.customColor
            // Falls back to the dark theme's capture button colour when no custom colour is set.
            // The same tint is used on the manual capture button below.
            val colorResId = uiColor ?: CaptureView.UISettings.Theme.DARK.captureButtonColorRes
            val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, colorResId))
            captureButton.visible = uiSettings.isCaptureButtonVisible
            captureButton.imageTintList = colorStateList
            captureButton.applyWindowInsetsToFrameLayoutChild(
                margin = Rect(
                    captureButton.resources.getDimensionPixelOffset(R.dimen.uic_dc_capture_button_start_margin),
                    captureButton.resources.getDimensionPixelOffset(R.dimen.uic_dc_capture_button_top_margin),
                    captureButton.resources.getDimensionPixelOffset(R.dimen.uic_dc_capture_button_end_margin),
                    captureButton.resources.getDimensionPixelOffset(R.dimen.uic_dc_capture_button_bottom_margin)
                ),
                windowInsets = uiSettings.windowInsets,
                ignoredInsets = ignoredInsets
            )

            // Handled inside the capture button block, so it shares its visibility flag and tint
            // and is left alone when the capture button is not bound.
            manualCaptureButton?.let { button ->
                button.visible = uiSettings.isCaptureButtonVisible
                button.imageTintList = colorStateList
                button.applyWindowInsetsToFrameLayoutChild(
                    margin = Rect(
                        button.resources.getDimensionPixelOffset(R.dimen.uic_dc_capture_button_start_margin),
                        button.resources.getDimensionPixelOffset(R.dimen.uic_dc_capture_button_top_margin),
                        button.resources.getDimensionPixelOffset(R.dimen.uic_dc_manual_capture_end_margin),
                        button.resources.getDimensionPixelOffset(R.dimen.uic_dc_manual_capture_bottom_margin)
                    ),
                    windowInsets = uiSettings.windowInsets,
                    ignoredInsets = ignoredInsets
                )
            }
        }
        recognitionProgressView?.applyWindowInsetsToFrameLayoutChild(
            margin = Rect(),
            windowInsets = uiSettings.windowInsets,
            ignoredInsets = ignoredInsets
        )
        areaOfInterestView?.applyWindowInsetsToFrameLayoutChild(
            margin = Rect(
                areaOfInterestView!!.resources.getDimensionPixelOffset(R.dimen.uic_dc_area_start_margin),
                areaOfInterestView!!.resources.getDimensionPixelOffset(R.dimen.uic_dc_area_top_margin),
                areaOfInterestView!!.resources.getDimensionPixelOffset(R.dimen.uic_dc_area_end_margin),
                areaOfInterestView!!.resources.getDimensionPixelOffset(R.dimen.uic_dc_area_bottom_margin)
            ),
            windowInsets = uiSettings.windowInsets,
            ignoredInsets = ignoredInsets
        )

        // Each limit is a dimension plus the matching system inset unless that side is ignored.
        // Example: a top dimension of 40 px with a 24 px inset gives a top limit of 64 px; with
        // the top ignored it stays 40 px.
        dependencies?.context?.resources?.let { resources ->
            val topLimit = resources.getDimensionPixelSize(R.dimen.uic_dc_tip_view_top) + if (ignoredInsets.ignoreTop == false) uiSettings.windowInsets?.systemWindowInsetTop ?: 0 else 0
            val bottomLimit = resources.getDimensionPixelSize(R.dimen.uic_dc_tip_view_bottom) + if (ignoredInsets.ignoreBottom == false) uiSettings.windowInsets?.systemWindowInsetBottom ?: 0 else 0
            tipView?.apply {
                setTopLimit(topLimit)
                setBottomLimit(bottomLimit)
            }
        }

        buttonsLayout?.applyWindowInsetsToFrameLayoutChild(
            margin = Rect(),
            windowInsets = uiSettings.windowInsets,
            ignoredInsets = ignoredInsets
        )
        // Set to zero first, so sides that are ignored, or all sides when there are no insets,
        // leave their overlays collapsed.
        insetOverlayTop?.setHeight(0)
        insetOverlayBottom?.setHeight(0)
        insetOverlayLeft?.setWidth(0)
        insetOverlayRight?.setWidth(0)
        uiSettings.windowInsets?.let { windowInsets ->
            if (ignoredInsets.ignoreTop == false) {
                insetOverlayTop?.setHeight(windowInsets.systemWindowInsetTop)
            }

            if (ignoredInsets.ignoreBottom == false) {
                insetOverlayBottom?.setHeight(windowInsets.systemWindowInsetBottom)
            }

            if (ignoredInsets.ignoreLeft == false) {
                insetOverlayLeft?.setWidth(windowInsets.systemWindowInsetLeft)
            }

            if (ignoredInsets.ignoreRight == false) {
                insetOverlayRight?.setWidth(windowInsets.systemWindowInsetRight)
            }
        }
    }

    /**
     * The image and text share this listener, so pressing either one shows the pressed drawable
     * and colour on both.
     */
    private val onLanguagesTouchListener: TouchListener = object : TouchListener() {
        override fun toggleButton(activate: Boolean) {
            languagesImageView?.setImageResource(
                if (activate) R.drawable.uic_dc_language_pressed
                else R.drawable.uic_dc_language
            )
            languagesTextView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (activate) R.color.uic_dc_color_pressed
                    else R.color.uic_dc_accent_color
                )
            )
        }
    }

    /**
     * The pressed and released drawables are chosen from the current flashlight state, so the icon
     * still matches the torch after the press ends.
     */
    private val onFlashlightTouchListener: TouchListener = object : TouchListener() {
        override fun toggleButton(activate: Boolean) {
            flashlightButton?.setImageResource(
                when {
                    activate && isFlashlightActivated -> R.drawable.uic_dc_flashlight_on_pressed
                    activate && !isFlashlightActivated -> R.drawable.uic_dc_flashlight_off_pressed
                    !activate && isFlashlightActivated -> R.drawable.uic_ic_flashlight
                    activate || isFlashlightActivated -> return
                    else -> R.drawable.uic_dc_flashlight_off
                }
            )
            flashlightTextView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (activate) R.color.uic_dc_color_pressed
                    else R.color.uic_dc_accent_color
                )
            )
        }
    }

    /**
     * Forwards to onClose and changes no view itself.
     */
    private inner class CancelClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            onClose()
        }
    }

    /**
     * Decides from the button's own state, so the click does the opposite of the current phase:
     * START starts capture and STOP stops it.
     */
    private inner class CaptureButtonClickListener(private val captureButton: StateCaptureButton) : View.OnClickListener {
        override fun onClick(view: View) {
            when (captureButton.getState()) {
                // On start click we start updating capture view results
                StateCaptureButton.State.START -> onStart()
                // On stop click we stop updating capture view results
                StateCaptureButton.State.STOP -> onStop()
                StateCaptureButton.State.DONE -> {
                    // Do nothing on click when state is done
                }
            }
        }
    }

    private inner class ManualCaptureClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            onManualCapture()
        }
    }

    /**
     * onAreaOfInterestPossibleChange is called from onChange after every settings relayout.
     */
    interface AreaOfInterestListener {
        fun onAreaOfInterestChangeStarted()
        fun onAreaOfInterestPossibleChange()
        fun onAreaOfInterestChangeEnded()
    }
}
