/*
 * Ties the capture view's camera to the permission flow and the capture scenario. onStartCamera
 * and onStopCamera toggle isStarted, and a started presenter opens the camera only once the camera
 * permission is granted, either at once or in onRequestPermissionsResult. The camera reports back
 * through onCameraReady, which sets isCameraReady and gives the scenario a Dependencies bundle;
 * swapping the scenario while ready repeats that handoff. closeCamera stops a ready scenario
 * before releasing the camera and quitting the worker thread. Flashlight and resolution live in a
 * repository that is read at each open, so a resolution change reopens a started camera.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PointF
import android.os.HandlerThread
import android.view.WindowInsets
import android.widget.FrameLayout
import com.mitavik.mobile.uicomponents.CaptureView
import com.mitavik.mobile.uicomponents.internal.scenario.BaseCaptureScenario
import com.mitavik.mobile.uicomponents.internal.ui.KeepScreenOnSwitcher
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraCompat
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraCompatBuilder
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraCompatCallbacks
import com.mitavik.mobile.uicomponents.internal.ui.camera.FlashlightFeature
import com.mitavik.mobile.uicomponents.internal.ui.camera.Resolution
import com.mitavik.mobile.uicomponents.internal.ui.camera.view.AutoFitTexturePosition
import com.mitavik.mobile.uicomponents.internal.ui.navigation.BackListener
import com.mitavik.mobile.uicomponents.internal.ui.navigation.ScreenNavigator
import com.mitavik.mobile.uicomponents.internal.ui.permissions.PermissionChecker
import com.mitavik.mobile.uicomponents.internal.utils.Logger
import com.mitavik.mobile.uicomponents.scenario.CaptureScenario
import java.lang.ref.WeakReference

/**
 * Drives the camera of a CaptureView: asks for the camera permission, opens the camera when started
 * and hands the scenario its dependencies once the camera is ready; stopping the camera stops the
 * scenario first.
 */
internal class CaptureViewPresenter(
    private val contract: CaptureViewContract,
    private val keepScreenOnSwitcher: KeepScreenOnSwitcher,
    private val permissionChecker: PermissionChecker,
    private val cameraBuilder: CameraCompatBuilder,
    private val flashlightFeature: FlashlightFeature,
    xmlUISettings: XmlUISettings
) : CaptureView.CameraSettings, CameraCompatCallbacks, PermissionChecker.PermissionListener {

    /**
     * Built once from the XML settings; the scenario gets this same object, and camera position
     * and window insets are written into it later.
     */
    val uiSettings = UISettings(xmlUISettings)
    val extendedSettings = ExtendedSettingsImpl()

    /**
     * Keeps flashlight and resolution across reopenings; openCamera reads both every time it
     * builds a camera.
     */
    private val cameraSettingsRepository = CaptureCameraSettingsRepository()
    /**
     * One BackListener for the presenter's lifetime, passed to every scenario; onBackPressed
     * delegates to it.
     */
    private val backListener = BackListener()
    private var scenario: BaseCaptureScenario? = null
    private var camera: CameraCompat? = null
    /**
     * Created on first handoff to a scenario and quit only in closeCamera, so a reopened camera
     * gets a new thread.
     */
    private var handlerThread: HandlerThread? = null
    private var screenNavigator: ScreenNavigator? = null
    /**
     * True from onStartCamera until onStopCamera, including while waiting for permission; repeated
     * calls of either return early.
     */
    private var isStarted = false
    /**
     * Set only in onCameraReady and cleared in closeCamera; it gates scenario handoff and focus
     * taps.
     */
    private var isCameraReady = false

    init {
        // The checker holds the presenter only weakly; permission results come back through
        // onRequestPermissionsResult.
        permissionChecker.setListener(WeakReference(this))
    }

    private val hasCameraPermission: Boolean
        get() = permissionChecker.checkPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    fun onSetCaptureScenario(scenario: CaptureScenario?) {
        // Setting the same scenario again does nothing, so it is not stopped and handed
        // dependencies a second time.
        if (this.scenario === scenario) return
        this.scenario?.let { if (it.isScenarioReadyToUse) it.setCameraStop() }
        // The old scenario was stopped above only if it had been made ready; the cast requires any
        // CaptureScenario passed in to be a BaseCaptureScenario, else it throws
        // ClassCastException.
        this.scenario = scenario as BaseCaptureScenario?
        if (isCameraReady) notifyScenarioCameraReady()
    }

    fun onStartCamera() {
        if (isStarted) return
        isStarted = true
        // The screen stays on from start, even while the permission prompt shows, until
        // onStopCamera.
        keepScreenOnSwitcher.enable()
        if (hasCameraPermission) {
            contract.hideCameraNeedPermission()
            openCamera()
        } else {
            contract.showCameraNeedPermission()
            // The camera is not opened here; onRequestPermissionsResult opens it if the presenter
            // is still started.
            requestPermissions()
        }
    }

    fun onStopCamera() {
        if (!isStarted) return
        isStarted = false
        closeCamera()
        keepScreenOnSwitcher.disable()
        contract.dismissAllDialogs()
    }

    private fun openCamera() {
        // A second open is ignored; the reopen paths call closeCamera first, which clears this
        // field.
        if (camera != null) return
        // The initializing state shows until the camera reports back through onCameraReady or an
        // error callback.
        contract.showCameraInitializing()
        // The builder gets the current repository values, so settings changed while closed apply
        // at the next open.
        camera = cameraBuilder
            .callbacks(this)
            .preferredResolution(cameraSettingsRepository.resolution.toCameraResolution())
            .flashlight(cameraSettingsRepository.isFlashlightEnabled)
            .build()
            .also { it.open() }
    }

    private fun closeCamera() {
        // The scenario stops using the camera before it is released.
        scenario?.let { if (it.isScenarioReadyToUse) it.setCameraStop() }
        isCameraReady = false
        camera?.let {
            it.release()
            it.destroy()
        }
        camera = null
        // quitSafely lets already queued messages run before the thread ends; the next handoff
        // starts a new thread.
        handlerThread?.quitSafely()
        handlerThread = null
    }

    override fun onCameraReady() {
        // With no scenario set yet, the handoff is skipped and onSetCaptureScenario performs it
        // later.
        isCameraReady = true
        notifyScenarioCameraReady()
    }

    override fun onCameraError(error: Int) {
        Logger.w(TAG, "Camera error $error")
        // Only reports the error; the camera object and isStarted are left as they are.
        contract.showCameraError()
    }

    override fun onBackFacingCameraNotFound() {
        contract.showCameraError()
    }

    private fun notifyScenarioCameraReady() {
        // Needs both a scenario and a camera; if either is missing this returns, and a later ready
        // event or scenario change repeats the call.
        val scenario = scenario ?: return
        val camera = camera ?: return
        val rootLayout: FrameLayout = contract.rootLayout
        // Thread and navigator are made on first need and reused on later handoffs, such as a
        // scenario swap while ready.
        val thread = handlerThread ?: HandlerThread("CaptureView").also {
            it.start()
            handlerThread = it
        }
        val navigator = screenNavigator ?: ScreenNavigator(rootLayout).also { screenNavigator = it }
        scenario.setCameraReady(
            BaseCaptureScenario.Dependencies(
                camera,
                CameraSettingsWeakRef(this),
                rootLayout,
                uiSettings,
                thread,
                rootLayout.context,
                navigator,
                backListener
            )
        )
    }

    fun onPermissionTipClick() {
        // A rationale dialog comes first when the system says one is due; otherwise the request
        // goes straight out.
        if (permissionChecker.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            contract.showPermissionRationaleDialog()
        } else {
            requestPermissions()
        }
    }

    fun onPermissionRequestedClick() {
        requestPermissions()
    }

    fun onOpenPermissionSettingsClick() {
        contract.openPermissionSettings()
    }

    private fun requestPermissions() {
        // Extra permissions from extendedSettings go out with CAMERA in one request under the same
        // code.
        permissionChecker.requestPermissions(
            arrayOf(Manifest.permission.CAMERA) + extendedSettings.getAdditionalPermissions(),
            PERMISSIONS_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        // Other request codes return false, marking them as not handled here.
        if (requestCode != PERMISSIONS_REQUEST_CODE) return false
        // The extended callback sees the raw result, extra permissions included, before camera
        // state changes.
        extendedSettings.getCallback()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission is checked again rather than read from grantResults.
        if (hasCameraPermission) {
            contract.hideCameraNeedPermission()
            // A stop while the dialog was up leaves the camera closed.
            if (isStarted) openCamera()
        } else {
            contract.showCameraNeedPermission()
            // No rationale after a denial is treated as a permanent refusal, so the user is
            // pointed to the app settings.
            if (!permissionChecker.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                contract.showGrantPermissionInSettingsDialog()
            }
        }
        return true
    }

    fun onBackPressed(): Boolean = backListener.onBackPressed()

    fun onPreviewClick(point: PointF) {
        val camera = camera ?: return
        val position = uiSettings.cameraPosition ?: return
        // Taps count only once the camera exists, the preview position is known and the camera is
        // ready.
        if (!isCameraReady) return
        camera.focus(getClickAreaOnCamera(point, position))
    }

    fun onCameraPositionChanged(position: AutoFitTexturePosition) {
        uiSettings.cameraPosition = position
    }

    fun onApplyWindowInsets(insets: WindowInsets) {
        uiSettings.setWindowInsets(insets)
    }

    /**
     * The preview turned upside down: the camera is reopened so its orientation follows the display.
     */
    fun onOrientation180Flip() {
        // closeCamera stops the scenario, and the next onCameraReady gives it a new thread and the
        // same navigator.
        if (isStarted && camera != null) {
            closeCamera()
            openCamera()
        }
    }

    fun onShowInfoTip(tip: String, duration: Long) {
        contract.showTemporaryTip(tip, duration)
    }

    override fun hasFlashlight(): Boolean = flashlightFeature.hasFlashlight()

    override var isFlashlightEnabled: Boolean
        get() = cameraSettingsRepository.isFlashlightEnabled
        set(value) {
            cameraSettingsRepository.isFlashlightEnabled = value
            // Saved first so later opens keep it, then applied to the live camera if one is open.
            camera?.setFlashlightEnabled(value)
        }

    override var resolution: CaptureView.CameraSettings.Resolution
        get() = cameraSettingsRepository.resolution
        set(value) {
            // An unchanged value returns early so the camera is not reopened needlessly.
            if (cameraSettingsRepository.resolution == value) return
            cameraSettingsRepository.resolution = value
            if (isStarted && camera != null) {
                closeCamera()
                openCamera()
            }
        }

    /**
     * The when covers every enum value, so a new public resolution fails to compile until it is
     * mapped here.
     */
    private fun CaptureView.CameraSettings.Resolution.toCameraResolution(): Resolution = when (this) {
        CaptureView.CameraSettings.Resolution.UHD_4K -> Resolution.UHD_4K
        CaptureView.CameraSettings.Resolution.FULL_HD -> Resolution.FULL_HD
        CaptureView.CameraSettings.Resolution.HD -> Resolution.HD
    }

    private companion object {
        const val TAG = "CaptureViewPresenter"
        /**
         * Tags this presenter's permission request so onRequestPermissionsResult can tell it
         * apart.
         */
        const val PERMISSIONS_REQUEST_CODE = 1001
    }
}
