/*
 * Hosts the camera capture screen as a FrameLayout and hands nearly all of its logic to a
 * CaptureViewPresenter. The constructor inflates the shared layout, points a camera builder at the
 * preview texture, reads XML attributes into XmlUISettings, and then builds the presenter from
 * these parts and a contract object. Touch, back-key, inset, position and 180° orientation events
 * go to the presenter. The presenter drives the UI back through CaptureViewContractImpl, which
 * shows tips and dialogs and opens the app's settings page. Dialogs are collected in dialogList so
 * that dismissAllDialogs can close them together.
 */
package com.mitavik.mobile.uicomponents

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

import com.mitavik.mobile.uicomponents.internal.ui.KeepScreenOnSwitcher
import com.mitavik.mobile.uicomponents.internal.ui.Orientation180FlipListener
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraCompatBuilder
import com.mitavik.mobile.uicomponents.internal.ui.camera.FlashlightFeature
import com.mitavik.mobile.uicomponents.internal.ui.camera.view.AutoFitTexturePosition
import com.mitavik.mobile.uicomponents.internal.ui.camera.view.AutoFitTextureView
import com.mitavik.mobile.uicomponents.internal.ui.permissions.ViewPermissionCheckerImpl
import com.mitavik.mobile.uicomponents.internal.ui.tryGetActivityFromViewContext
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.CameraSettingsWeakRef
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.CaptureViewContract
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.CaptureViewPresenter
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.XmlUISettings
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.loadXmlUISettings
import com.mitavik.mobile.uicomponents.internal.ui.widget.tip.TipTextView
import com.mitavik.mobile.uicomponents.internal.utils.DependencyChecker
import com.mitavik.mobile.uicomponents.internal.utils.SdkVersionUtils
import com.mitavik.mobile.uicomponents.scenario.CaptureScenario

import java.lang.ref.WeakReference

/**
 * A class wrapping UI for the **Capturing** module:
 * camera preview, permission tip, hint text and permission dialogs.
 */
public class CaptureView : FrameLayout {

    /**
     * Every member resolves the view through requireView, so any call made after the view has been
     * garbage collected throws IllegalStateException instead of acting on a null view.
     */
    private class CaptureViewContractImpl(captureView: CaptureView) : CaptureViewContract {
        /**
         * A WeakReference, so the presenter holding this contract does not keep the CaptureView
         * reachable by itself.
         */
        val view = WeakReference(captureView)

        override val rootLayout: CaptureView
            get() = requireView()

        override fun showCameraNeedPermission() {
            requireView().needPermissionTipView.isVisible = true
        }

        override fun hideCameraNeedPermission() {
            requireView().needPermissionTipView.isVisible = false
        }

        /**
         * The positive button sends the user back into the permission request through
         * presenter.onPermissionRequestedClick. The negative listener is empty, so that button
         * only closes the dialog, which AlertDialog buttons do by default.
         */
        override fun showPermissionRationaleDialog() {
            val view = requireView()
            val dialog = AlertDialog.Builder(view.context)
                .setTitle(view.xmlUISettings.camera.dialogPermissionRationaleTitle)
                .setMessage(view.xmlUISettings.camera.dialogPermissionRationaleMessage)
                .setPositiveButton(view.xmlUISettings.camera.dialogPermissionRationalePositiveButton) { _, _ ->
                    view.presenter.onPermissionRequestedClick()
                }
                .setNegativeButton(view.xmlUISettings.camera.dialogPermissionRationaleNegativeButton) { _, _ -> }
                .create()
            // The dialog is recorded before it is shown so that dismissAllDialogs can reach it.
            // The shown code never removes entries, so the list keeps every dialog this view has
            // created.
            view.dialogList.add(dialog)
            dialog.show()
        }

        /**
         * Same pattern as the rationale dialog, but the positive button calls
         * presenter.onOpenPermissionSettingsClick, which presumably leads back to
         * openPermissionSettings.
         */
        override fun showGrantPermissionInSettingsDialog() {
            val view = requireView()
            val dialog = AlertDialog.Builder(view.context)
                .setTitle(view.xmlUISettings.camera.dialogPermissionSettingsTitle)
                .setMessage(view.xmlUISettings.camera.dialogPermissionSettingsMessage)
                .setPositiveButton(view.xmlUISettings.camera.dialogPermissionSettingsPositiveButton) { _, _ ->
                    view.presenter.onOpenPermissionSettingsClick()
                }
                .setNegativeButton(view.xmlUISettings.camera.dialogPermissionSettingsNegativeButton) { _, _ -> }
                .create()
            view.dialogList.add(dialog)
            dialog.show()
        }

        /**
         * Opens the system "application details" screen for this app, where the user can grant a
         * permission that can no longer be requested in-app.
         */
        override fun openPermissionSettings() {
            val view = requireView()
            val packageName = view.context.packageName
            // The package: scheme plus the app's own package name picks the app, e.g. a package
            // a.b.c gives the URI "package:a.b.c".
            val settingsUri = Uri.parse("package:$packageName")
            val dialogIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(settingsUri)
            view.context.startActivity(dialogIntent)
        }

        /**
         * The text and duration are passed to TipTextView unchanged; how long the duration lasts
         * is decided there.
         */
        override fun showTemporaryTip(text: String, duration: Long) {
            val view = requireView()
            view.tipTextView.showTemporaryText(text, duration)
        }

        override fun showCameraInitializing() {
            val view = requireView()
        }

        override fun showCameraError() {
            val view = requireView()
        }

        /**
         * Calls dismiss on every dialog this view has ever shown, including ones the user already
         * closed.
         */
        override fun dismissAllDialogs() {
            val view = requireView()
            view.dialogList.forEach { it.dismiss() }
        }

        /**
         * The message refers to the scenario even though the failure is that the view itself has
         * been collected.
         */
        private fun requireView(): CaptureView = view.get()
            ?: throw IllegalStateException("Scenario has been disposed")
    }

    /**
     * Owned by the view but filled only by CaptureViewContractImpl when it shows a dialog.
     */
    private val dialogList = ArrayList<Dialog>()
    private val needPermissionTipView: View
    private val xmlUISettings: XmlUISettings
    private val presenter: CaptureViewPresenter
    /**
     * Wraps the presenter so that cameraSettings can hand out a CameraSettings object without
     * exposing the presenter.
     */
    private val weakCameraSettings: CameraSettingsWeakRef
    private val tipTextView: TipTextView
    /**
     * Non-null only between attach and detach, and only when an Activity can be found from the
     * view's context.
     */
    private var orientation180FlipListener: Orientation180FlipListener? = null

    /**
     * Order matters here. The layout must be inflated before any findViewById call. xmlUISettings
     * must be loaded before the presenter, which receives it, and before the tip texts are set
     * from it. The presenter must exist before weakCameraSettings and the listeners that call into
     * it.
     */
    public constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        DependencyChecker.assertDependencies(
            assertCameraDependency = false,
            assertCaptureUiComponentDependency = false,
            assertDocumentDetectionDependency = false
        )
        // On Android Q and later, this stops the system's force-dark mode from recoloring the
        // camera UI.
        if (SdkVersionUtils.hasAndroidQ()) {
            isForceDarkAllowed = false
        }
        inflate(context, R.layout.uic_capture_view_common_views, this)
        val cameraPreview = findViewById<AutoFitTextureView>(R.id.uic_camera_preview).apply {
            // The preview texture is marked non-opaque so it does not cover other content with a
            // solid surface.
            setOpaque(false)
        }
        // Only the builder is configured here; the presenter receives it and decides when the
        // camera is built.
        val cameraBuilder = CameraCompatBuilder.with(context)
            .showPreviewOn(cameraPreview)
        xmlUISettings = loadXmlUISettings(context, attrs)
        presenter = CaptureViewPresenter(
            CaptureViewContractImpl(this),
            KeepScreenOnSwitcher(this),
            ViewPermissionCheckerImpl(this),
            cameraBuilder,
            FlashlightFeature(context),
            xmlUISettings
        )
        weakCameraSettings = CameraSettingsWeakRef(presenter)
        // Preview layout changes (AutoFitTexturePosition) reach the presenter, so it can place
        // other UI relative to the visible preview.
        cameraPreview.setPositionListener(object : AutoFitTextureView.PositionListener {
            override fun onPositionChanged(position: AutoFitTexturePosition) {
                presenter.onCameraPositionChanged(position)
            }
        })
        needPermissionTipView = findViewById(R.id.uic_need_permissions_tip_view)
        needPermissionTipView.setOnClickListener {
            presenter.onPermissionTipClick()
        }
        tipTextView = findViewById(R.id.uic_tip_text_view)
        setCameraPreviewClickListener(cameraPreview)
        val permissionTipTitle = findViewById<TextView>(R.id.uic_need_permission_tip_title)
        // The permission tip's title and message come from the XML settings, so they are set only
        // after loadXmlUISettings has run.
        permissionTipTitle.setText(xmlUISettings.camera.needPermissionTipTitle)
        val permissionTipMessage = findViewById<TextView>(R.id.uic_need_permission_tip_message)
        permissionTipMessage.setText(xmlUISettings.camera.needPermissionTipMessage)
        // The view has to be focusable in touch mode and hold focus, or the key listener below
        // would not receive the back key.
        isFocusableInTouchMode = true
        requestFocus()
        // Only the release of BACK goes to the presenter, and its Boolean decides whether the
        // event is consumed. The ACTION_DOWN of BACK, and every other key, returns false and keeps
        // normal handling.
        setOnKeyListener { _, keyCode, event ->
            @Suppress("LiftReturnOrAssignment")
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                presenter.onBackPressed()
            } else {
                false
            }
        }
    }

    @JvmOverloads public constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : this(context, attrs, defStyleAttr, 0)

    /**
     * Returning true on ACTION_DOWN claims the gesture. Later events of that gesture still reach
     * this listener, which returns false for them, so only the initial press becomes a preview
     * click.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setCameraPreviewClickListener(view: View) {
        view.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // event.x and event.y are relative to the preview view, so the presenter gets a
                // tap point in preview coordinates, e.g. (0, 0) at its top-left corner.
                presenter.onPreviewClick(PointF(event.x, event.y))
                true
            } else {
                false
            }
        }
    }

    /**
     * Provides settings that can be changed during the session.
     * @see [CameraSettings]
     */
    @get:MainThread
    public val cameraSettings: CameraSettings
        get() = weakCameraSettings

    /**
     * Provides extended settings.
     * @see [ExtendedSettings]
     */
    @get:MainThread
    public val extendedSettings: ExtendedSettings
        get() = presenter.extendedSettings

    /**
     * Provides settings that can be changed during the session.
     * @see [UISettings]
     */
    @get:MainThread
    public val uiSettings: UISettings
        get() = presenter.uiSettings

    /**
     * The insets go to the presenter and are returned unchanged. super is not called, so View's
     * default inset handling does not run for this view.
     */
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        presenter.onApplyWindowInsets(insets)
        return insets
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flip listener needs an Activity. If none is found from the context, 180° flips are
        // not reported to the presenter.
        tryGetActivityFromViewContext(context)?.let { activity ->
            orientation180FlipListener =
                Orientation180FlipListener(activity, object : Orientation180FlipListener.Listener {
                    override fun onOrientation180Flip() {
                        presenter.onOrientation180Flip()
                    }
                }).apply {
                    enable()
                }
        }
        // Asks for a fresh inset dispatch once attached, so onApplyWindowInsets runs for the
        // current window.
        ViewCompat.requestApplyInsets(this)
    }

    /**
     * The listener is disabled and cleared before super, the reverse of attach. A later re-attach
     * then creates a new listener rather than reusing a disabled one.
     */
    override fun onDetachedFromWindow() {
        orientation180FlipListener?.disable()
        orientation180FlipListener = null
        super.onDetachedFromWindow()
    }

    /**
     * Links the scenario object to this view.
     */
    @MainThread
    public fun setCaptureScenario(scenario: CaptureScenario?) {
        // The scenario may be null; the presenter decides what passing null means.
        presenter.onSetCaptureScenario(scenario)
    }

    @MainThread
    public fun showInfoTip(tip: String, duration: Long) {
        presenter.onShowInfoTip(tip, duration)
    }

    @MainThread
    public fun startCamera() {
        // startCamera and stopCamera only forward to the presenter, so permission handling and
        // camera lifecycle are decided there.
        presenter.onStartCamera()
    }

    @MainThread
    public fun stopCamera() {
        presenter.onStopCamera()
    }

    /**
     * Settings available for application that allow changing camera settings during session.
     * @see [setResolution]
     */
    public interface CameraSettings {
        /* Indicates if current device has flashlight */
        @MainThread
        public fun hasFlashlight(): Boolean

        /**
         * Indicates if flashlight is enabled; setting it enables and disables flashlight.
         * @see [hasFlashlight]
         */
        @get:MainThread
        @set:MainThread
        public var isFlashlightEnabled: Boolean

        /**
         * The resolution of camera stream; setting it sets the resolution of camera stream.
         */
        @get:MainThread
        @set:MainThread
        public var resolution: Resolution

        /** [Resolution] of camera image. */
        public enum class Resolution(internal val width: Int, internal val height: Int) {
            /**
             * Ultra high definition camera image with resolution of 3840 by 2160 pixels.
             * @see [Resolution]
             * @see [CaptureScenario]
             */
            UHD_4K(3840, 2160),

            /**
             * Full high definition camera image with resolution of 1920 by 1080 pixels.
             * @see [Resolution]
             * @see [CaptureScenario]
             */
            FULL_HD(1920, 1080),

            /**
             * High definition camera image with resolution of 1280 by 720 pixels.
             * @see [Resolution]
             * @see [CaptureScenario]
             */
            HD(1280, 720)
        }
    }

    /**
     * Settings that can be changed during session.
     * @see [theme]
     * @see [customColor]
     * @see [isCaptureButtonVisible]
     * @see [isGalleryButtonVisible]
     * @see [isAutoCaptureButtonVisible]
     * @see [isFlashlightButtonVisible]
     * @see [isCancelButtonVisible]
     */
    public interface UISettings {
        /**
         * Selects predefined theme.
         */
        @Deprecated("Theme customization is no longer supported")
        @get:MainThread
        @set:MainThread
        public var theme: Theme

        /**
         * Color resource that is applied to underlying UI.
         */
        @get:MainThread
        @set:MainThread
        @setparam:ColorRes
        public var customColor: Int?

        /**
         * Enables or disables capture button.
         */
        @get:MainThread
        @set:MainThread
        public var isCaptureButtonVisible: Boolean

        /**
         * Enables or disables gallery button.
         */
        @get:MainThread
        @set:MainThread
        public var isGalleryButtonVisible: Boolean

        /**
         * Enables or disables auto capture button.
         */
        @get:MainThread
        @set:MainThread
        public var isAutoCaptureButtonVisible: Boolean

        /**
         * Enables or disables flashlight button.
         */
        @get:MainThread
        @set:MainThread
        public var isFlashlightButtonVisible: Boolean

        /**
         * Enables or disables cancel button.
         */
        @get:MainThread
        @set:MainThread
        public var isCancelButtonVisible: Boolean

        /**
         * checkedButtonColorRes and captureButtonColorRes have defaults, so LIGHT and DARK each
         * set only the other five colors and share those two.
         */
        @Deprecated("Theme customization is no longer supported")
        public enum class Theme(
            @field:ColorRes internal val iconBackgroundColorRes: Int,
            @field:ColorRes internal val textBackgroundColorRes: Int,
            @field:ColorRes internal val iconAndTextColorRes: Int,
            @field:ColorRes internal val captureViewColorRes: Int,
            @field:ColorRes internal val checkedButtonColorRes: Int = R.color.uic_checked_button,
            @field:ColorRes internal val captureButtonColorRes: Int = R.color.uic_capture_button_color,
            @field:ColorRes internal val multiPageEditorButtonColorRes: Int
        ) {
            /** Light UI elements. */
            LIGHT(
                iconBackgroundColorRes = R.color.uic_light_icon_background,
                textBackgroundColorRes = R.color.uic_light_text_background,
                iconAndTextColorRes = R.color.uic_light_icon_and_text,
                captureViewColorRes = R.color.uic_light_capture_view,
                multiPageEditorButtonColorRes = R.color.uic_light_multi_page_editor_button
            ),

            /** Dark UI elements. */
            DARK(
                iconBackgroundColorRes = R.color.uic_dark_icon_background,
                textBackgroundColorRes = R.color.uic_dark_text_background,
                iconAndTextColorRes = R.color.uic_dark_icon_and_text,
                captureViewColorRes = R.color.uic_dark_capture_view,
                multiPageEditorButtonColorRes = R.color.uic_dark_multi_page_editor_button
            )
        }
    }

    /**
     * Additional settings CaptureView depends on.
     * These settings should be considered as optional.
     */
    public interface ExtendedSettings {
        /**
         * Specify additional runtime permissions CaptureView might use.
         */
        @MainThread
        public fun setAdditionalPermissions(permissions: Array<String>)

        /** Specify handler for permissions results. */
        @MainThread
        public fun setRequestPermissionsResultCallback(callback: ActivityCompat.OnRequestPermissionsResultCallback)
    }
}
