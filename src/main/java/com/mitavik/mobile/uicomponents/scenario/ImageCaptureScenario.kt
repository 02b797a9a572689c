package com.mitavik.mobile.uicomponents.scenario

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri

import androidx.annotation.FloatRange
import androidx.annotation.MainThread

import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.rtr.IImageCaptureService
import com.mitavik.mobile.uicomponents.internal.scenario.BaseCaptureScenario
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageEditor
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageSettings
import com.mitavik.mobile.uicomponents.internal.scenario.common.toPointArray
import com.mitavik.mobile.uicomponents.internal.scenario.image.DocumentBoundaryFound
import com.mitavik.mobile.uicomponents.internal.scenario.image.DocumentBoundaryNotFound
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureErrorEvent
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureEvent
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureSdkCallback
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureSuccess
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureTaskScheduler
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureTimeLogger
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureTipSettings
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureViewPresenter
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageManualCaptureSuccess
import com.mitavik.mobile.uicomponents.internal.scenario.image.NotSureTooLongEvent
import com.mitavik.mobile.uicomponents.internal.scenario.image.RequestAutoFocusEvent
import com.mitavik.mobile.uicomponents.internal.scenario.image.SdkServiceStartData
import com.mitavik.mobile.uicomponents.internal.scenario.image.createSdkServiceStartData
import com.mitavik.mobile.uicomponents.internal.scenario.image.processGalleryUriOnBackground
import com.mitavik.mobile.uicomponents.internal.scenario.image.processTakenPictureOnBackground
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFocusCallback
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraPicturesTakenCallback
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraRawDataProxy
import com.mitavik.mobile.uicomponents.internal.ui.camera.PhotoCaptureResult
import com.mitavik.mobile.uicomponents.internal.utils.CallbackWrapper
import com.mitavik.mobile.uicomponents.internal.utils.DependencyChecker

/**
 * Provides image capture functionality.
 *
 * Use [ImageCaptureScenario.Callback] to receive the captured image or an error.
 * You can control some aspects of the picture via [documentSize], [aspectRatioMax], [aspectRatioMin].
 *
 * With this scenario you can both capture and pick image from gallery. You can use [start] to start
 * image capture and [stop] to stop. If you want to start gallery picker, use [pickImageFromGallery].
 *
 * @param engine instance of [Engine]. It is used to process image data.
 */
public class ImageCaptureScenario @Throws(ClassNotFoundException::class) constructor(
    private val engine: Engine
) : BaseCaptureScenario(), ImageCaptureSettings {

    init {
        // Runs before the property initializers below, because init blocks and initializers
        // execute in declaration order. A failure here aborts construction.
        DependencyChecker.assertDependencies(false, false, false)
    }

    private val viewPresenter = ImageCaptureViewPresenter(
        this::captureImageManually,
        ::onPickImageFromGalleryClicked,
        ::onImageFromGalleryPicked
    )

    /**
     * Starts as true, so automatic capture begins on the first onCameraReady() unless stop() is
     * called before it.
     */
    private var isCaptureRequested = true

    /**
     * Read on the background thread by startOnBackground() and the processing methods. Setters
     * always replace it with a copy and never mutate it, so each read sees one consistent
     * instance.
     */
    @Volatile
    private var settings = ImageSettings()

    private var scenarioCallback: Callback? = null

    private val cameraCallbacks = CameraCallbacks(this)

    /**
     * Written on the background thread in startOnBackground() and stopOnBackground(). Read on the
     * main thread and from the camera callbacks.
     */
    @Volatile
    private var captureServiceCallback: ImageCaptureSdkCallback? = null

    @Volatile
    private var captureService: IImageCaptureService? = null

    private val taskScheduler = ImageCaptureTaskScheduler(
        ::startOnBackground,
        ::stopOnBackground,
        ::processCaptureEventOnMain,
        ::processTakenPictureOnBackground,
        ::processGalleryImageOnBackground
    )

    // True while a capture (automatic, manual or from the gallery) is running.
    private var isCaptureInProgress = false
    private var isManualCapture = false
    private var isGalleryInProgress = false

    /**
     * Enables or disables manual capture in the capture view.
     */
    @MainThread
    public fun setManualCaptureEnabled(isEnabled: Boolean) {
        viewPresenter.setManualCaptureEnabled(isEnabled)
    }

    @MainThread
    internal fun setTipSettings(tipSettings: ImageCaptureTipSettings?) {
        viewPresenter.setTipSettings(tipSettings)
    }

    @MainThread
    override fun onCameraReady() {
        // The scheduler must get its handler before start() below schedules work on it.
        val workingHandler = dependencies.handlerThread
        taskScheduler.initialize(workingHandler)
        viewPresenter.initialize(dependencies)

        val camera = dependencies.camera
        // Callbacks are attached before the pending start so that the first frames reach the
        // service.
        camera.getRawDataProxy().setRawDataCallback(cameraCallbacks)
        camera.setPicturesTakenCallback(cameraCallbacks)
        camera.setFocusCallback(cameraCallbacks)

        // Replays a start() or captureImageManually() that was requested before the camera was
        // ready.
        if (isCaptureRequested) {
            if (isManualCapture) {
                captureImageManually()
            } else {
                start()
            }
        }
    }


    @MainThread
    override fun onCameraStop() {
        // stop() sets isCaptureRequested to false, so it is set back to true afterwards. The
        // interrupted capture then resumes on the next onCameraReady(). Stop is scheduled before
        // taskScheduler.release().
        if (isCaptureInProgress) {
            stop()
            isCaptureRequested = true
        }

        val camera = dependencies.camera
        camera.getRawDataProxy().setRawDataCallback(null)
        camera.removePicturesTakenCallback()
        camera.setFocusCallback(null)

        viewPresenter.release()
        taskScheduler.release()
    }

    /**
     * Allows to pick image from user's gallery.
     */
    @MainThread
    public fun pickImageFromGallery() {
        if (isScenarioReadyToUse) {
            viewPresenter.onPickImageFromGallery()
        }
    }

    /**
     * Set the scenario callback.
     *
     * @param callback callback which will receive events related to the scenario
     */
    @MainThread
    public fun setCallback(callback: Callback?) {
        scenarioCallback = callback
    }

    /**
     * Expected size of the document.
     */
    override var documentSize: DocumentSize
        @MainThread get() = settings.documentSize
        @MainThread set(documentSize) {
            settings = settings.copy(documentSize = documentSize)
        }

    /**
     * The minimum document to view ratio. The minimum document/image area ratio to accept the frame.
     */
    override var minimumDocumentToViewRatio
        @MainThread get() = settings.minimumDocumentToViewRatio
        @MainThread set(@FloatRange(from = 0.0, to = 1.0) ratio) {
            // Both ends are inclusive: 0 and 1 are accepted, 1.01 is rejected.
            require(ratio in 0f..1f) {
                "Document minimum area ratio should be in range from 0.0 to 1.0"
            }
            settings = settings.copy(minimumDocumentToViewRatio = ratio)
        }

    /**
     * Has no effect, always `false`.
     */
    @Deprecated("This flag should no longer be used", ReplaceWith("false"))
    override var isCropEnabled
        @MainThread get() = false
        @MainThread set(_) = Unit

    /**
     * Maximum allowable size of an image picked from the gallery.
     *
     * Cannot be set to zero or be a negative value.
     */
    override var imageFromGalleryMaxSize
        @MainThread get() = settings.imageFromGalleryMaxSize
        @MainThread set(size) {
            require(size > 0) { "Image max size cannot be negative or zero" }
            settings = settings.copy(imageFromGalleryMaxSize = size)
        }

    /**
     * Sets aspect ratio maximum value that the service needs to adhere to when cropping document.
     * Value must be 0 or greater than or equal to 1.
     *
     * @throws IllegalArgumentException if [value] is neither 0 nor greater than or equal to 1
     */
    override var aspectRatioMax
        @MainThread get() = settings.aspectRatioMax
        @MainThread set(value) {
            // For example 0, 1 and 1.5 are accepted, while 0.5 and negative values are rejected.
            require(value >= 1 || value == 0F) {
                "Aspect ratio max should be 0 or greater than or equal to 1"
            }
            settings = settings.copy(aspectRatioMax = value)
        }

    /**
     * Sets aspect ratio minimum value that the service needs to adhere to when cropping document.
     * Value must be 0 or greater than or equal to 1.
     *
     * @throws IllegalArgumentException if [value] is neither 0 nor greater than or equal to 1
     */
    override var aspectRatioMin
        @MainThread get() = settings.aspectRatioMin
        @MainThread set(value) {
            require(value >= 1 || value == 0F) {
                "Aspect ratio min should be 0 or greater than or equal to 1"
            }
            settings = settings.copy(aspectRatioMin = value)
        }

    /**
     * Sets the named ImageCaptureService extended setting with a specified key and value.
     * For more information on the ImageCaptureService see [IImageCaptureService].
     * For available property KEY and VALUE specifications see [IPropertyProvider][com.mitavik.mobile.rtr.IPropertyProvider]
     */
    @MainThread
    override fun setNamedProperty(name: String, value: Any?) {
        // A later value for the same name replaces the earlier one. It is sent to the service only
        // at the next start().
        val oldExtendedSettings = settings.extendedSettings ?: emptyMap()
        val newExtendedSettings = oldExtendedSettings + (name to value)
        settings = settings.copy(extendedSettings = newExtendedSettings)
    }

    /**
     * Starts image capture mode.
     */
    @MainThread
    public fun start() {
        // Returns early during any capture, including manual or gallery capture.
        if (isCaptureInProgress) return
        isManualCapture = false

        if (isScenarioReadyToUse) {
            viewPresenter.onScenarioStarted()
            // Start data is read from the camera on the main thread before the work moves to the
            // background.
            val rawData = createSdkServiceStartData(dependencies.camera)
            taskScheduler.scheduleStartOnBackground(rawData)
            // Flags change only when the work was actually scheduled. Otherwise the request waits
            // for onCameraReady().
            isCaptureInProgress = true
            isCaptureRequested = false
        } else {
            isCaptureRequested = true
        }
    }

    @MainThread
    public fun stop() {
        // The background stop is scheduled only if a capture was started. The flags and the view
        // are reset in every case.
        if (isCaptureInProgress) {
            taskScheduler.scheduleStopOnBackground()
        }

        isCaptureRequested = false
        isCaptureInProgress = false
        isManualCapture = false

        viewPresenter.onStop()
    }

    /**
     * Captures an image manually by taking a picture with the camera.
     */
    @MainThread
    public fun captureImageManually() {
        // Only a running manual capture blocks this. During automatic capture it proceeds with the
        // service still running. For example, after NotSureTooLongEvent, isManualCapture becomes
        // true, so a later ImageCaptureSuccess is not delivered. The manual result then calls
        // stop(), which also stops the service.
        if (isCaptureInProgress && isManualCapture) return
        isManualCapture = true

        if (isScenarioReadyToUse) {
            val camera = dependencies.camera
            camera.takePicture(shouldPlaySound = true, burstLimit = 1)
            isCaptureInProgress = true
            isCaptureRequested = false
        } else {
            isCaptureRequested = true
        }
    }

    /**
     * A picked image is dropped if the scenario is not ready to use.
     */
    private fun onImageFromGalleryPicked(imageUri: Uri) {
        if (!isScenarioReadyToUse) return
        val context = dependencies.context
        taskScheduler.scheduleProcessGalleryImageOnBackgroundOnBackground(imageUri, context)
    }

    private fun onPickImageFromGalleryClicked(): Boolean {
        // Refused while a manual capture is running. The return value reports whether the pick was
        // accepted.
        val scheduleGalleryUsage = !(isCaptureInProgress && isManualCapture)
        if (scheduleGalleryUsage) {
            isGalleryInProgress = true
            // Marks the capture as manual, so automatic ImageCaptureSuccess events are not
            // delivered while the gallery image is processed.
            isManualCapture = true

            if (isScenarioReadyToUse) {
                isCaptureInProgress = true
            }
        }

        return scheduleGalleryUsage
    }

    private fun startOnBackground(
        sdkServiceStartData: SdkServiceStartData
    ) {
        // Takes one snapshot so the service is configured from a single settings instance, even if
        // a setter runs meanwhile. Later setter calls take effect only at the next start().
        val settings = this.settings
        val sdkCallback = ImageCaptureSdkCallback(
            engine = engine,
            rawDataProxy = sdkServiceStartData.rawDataProxy,
            cameraPreviewInfo = sdkServiceStartData.cameraPreviewInfo,
            settings = settings,
            captureEventListener = taskScheduler::scheduleProcessCaptureEventOnMain
        )

        val imageCaptureService = engine.createImageCaptureService(sdkCallback)
        imageCaptureService.setDocumentSize(settings.documentSize.width, settings.documentSize.height)
        imageCaptureService.extendedSettings.apply {
            setNamedProperty("DisableMetricsCalculationForBestImages", true)
            // Caps threads at 4: 8 cores give 4, 2 cores give 2.
            setProcessingThreadsCount(
                Runtime.getRuntime().availableProcessors().coerceAtMost(4)
            )
            // Applied after the built-in property, so a user value with the same name overrides
            // it.
            settings.extendedSettings?.let { extendedSettings ->
                for ((name, value) in extendedSettings) {
                    setNamedProperty(name, value)
                }
            }
        }

        if (settings.documentSize == DocumentSize.ANY && settings.aspectRatioMin == 0f) {
            // Without a document size and a minimum aspect ratio, the minimum defaults to 1
            imageCaptureService.setAspectRatioMin(1f)
        } else {
            imageCaptureService.setAspectRatioMin(settings.aspectRatioMin)
        }

        imageCaptureService.setAspectRatioMax(settings.aspectRatioMax)

        imageCaptureService.start(
            sdkServiceStartData.cameraPreviewInfo.width,
            sdkServiceStartData.cameraPreviewInfo.height,
            sdkServiceStartData.cameraPreviewInfo.orientation,
            sdkServiceStartData.areaOfInterest
        )

        ImageCaptureTimeLogger.onAutoCaptureStarted()

        // Published only after start() returns, so camera callbacks submit frames only to a
        // started service.
        captureService = imageCaptureService
        captureServiceCallback = sdkCallback
    }

    /**
     * Clearing both references makes later frames and autofocus updates no-ops.
     */
    private fun stopOnBackground() {
        captureService?.stop()
        captureService = null
        captureServiceCallback = null
    }

    private fun processTakenPictureOnBackground(result: PhotoCaptureResult) {
        // Failures never escape on the background thread. They reach the callback on the main
        // thread as an error event.
        try {
            val (bitmap, documentBoundaryData) = com.mitavik.mobile.uicomponents.internal.scenario.image.processTakenPictureOnBackground(
                engine = engine,
                result = result,
                documentSize = settings.documentSize
            )

            val event = ImageManualCaptureSuccess(
                bitmap = bitmap,
                documentBoundaryData = documentBoundaryData
            )

            taskScheduler.scheduleProcessCaptureEventOnMain(event)
        } catch (e: Exception) {
            val errorEvent = ImageCaptureErrorEvent(e)
            taskScheduler.scheduleProcessCaptureEventOnMain(errorEvent)
        }
    }

    private fun processGalleryImageOnBackground(
        imageUri: Uri,
        context: Context
    ) {
        try {
            val (bitmap, documentBoundaryData) = processGalleryUriOnBackground(
                engine = engine,
                uri = imageUri,
                context = context,
                settings = settings,
            )

            val event = ImageManualCaptureSuccess(
                bitmap = bitmap,
                documentBoundaryData = documentBoundaryData
            )

            taskScheduler.scheduleProcessCaptureEventOnMain(event)
        } catch (e: Exception) {
            val errorEvent = ImageCaptureErrorEvent(e)
            taskScheduler.scheduleProcessCaptureEventOnMain(errorEvent)
        }
    }

    private fun processCaptureEventOnMain(event: ImageCaptureEvent) {
        // Drops events that were queued before stop(), for example background results that arrive
        // late.
        if (!isCaptureInProgress) return

        when (event) {
            is DocumentBoundaryNotFound -> {
                viewPresenter.onImageBoundaryNotFoundEvent()
            }

            is DocumentBoundaryFound -> {
                viewPresenter.onImageBoundaryFoundEvent(event)
            }

            is ImageCaptureSuccess -> {
                // Set even in manual mode, so the automatic service treats the document as
                // captured.
                captureServiceCallback?.setCaptured(true)

                if (!isManualCapture) {
                    // stop() runs before the callback so that the callback can call start() again.
                    // Otherwise start() would return early because a capture is still in progress.
                    stop()
                    ImageCaptureTimeLogger.onAutoCaptureFinished()

                    scenarioCallback?.let { callback ->
                        val bitmap = event.bitmap
                        val documentBoundary = event.documentBoundaryData
                            ?.documentBoundary
                            ?.toPointArray()

                        // documentSize is the current property value at delivery time, not the
                        // snapshot used to start the service.
                        callback.onImageCaptured(Result(bitmap, documentBoundary, engine, documentSize))
                    }
                }
            }

            is ImageManualCaptureSuccess -> {
                if (isCaptureInProgress || isGalleryInProgress) {
                    stop()
                    // stop() does not clear this flag, so it is cleared here.
                    isGalleryInProgress = false
                    ImageCaptureTimeLogger.onImageProcessed()

                    val documentBoundary = event.documentBoundaryData
                        ?.documentBoundary
                        ?.toPointArray()

                    scenarioCallback?.let { callback ->
                        val bitmap = event.bitmap
                        callback.onImageCaptured(Result(bitmap, documentBoundary, engine, documentSize))
                    }
                }
            }

            is ImageCaptureErrorEvent -> {
                val exception = event.exception
                // A security exception does not stop the scenario
                if (exception !is SecurityException) {
                    // Other errors stop the scenario before the callback runs.
                    stop()
                }
                scenarioCallback?.onError(exception)
            }

            is RequestAutoFocusEvent -> {
                dependencies.camera.focus()
            }

            is NotSureTooLongEvent -> {
                // Switches from automatic to manual capture by taking a picture.
                captureImageManually()
            }

            else -> throw IllegalStateException("Unknown event")
        }
    }

    /**
     * Pictures that arrive after stop() are not processed.
     */
    private fun onPicturesTakenOnMain(photoTakenResult: PhotoCaptureResult) {
        if (!isCaptureInProgress) return
        taskScheduler.scheduleProcessTakenPictureOnBackground(photoTakenResult)
    }

    private fun onAutoFocusOnMain(isFocused: Boolean) {
        captureServiceCallback?.setAutoFocus(isFocused)
    }

    /**
     * Each callback reads the owner through ref and ignores the event when ref returns null.
     */
    private class CameraCallbacks(
        ownerRef: ImageCaptureScenario
    ) : CallbackWrapper<ImageCaptureScenario>(ownerRef),
        CameraRawDataProxy.RawDataCallback,
        CameraFocusCallback,
        CameraPicturesTakenCallback {

        override fun onImage(image: android.media.Image) {
            val owner = this.ref.get() ?: return
            // Frames are dropped while no service is running.
            owner.captureService?.submitFrame(image)
        }

        override fun onRawData(frame: ByteArray) {
            val owner = this.ref.get() ?: return
            owner.captureService?.submitRequestedFrame(frame)
        }

        override fun onAutoFocus(isFocused: Boolean) {
            val owner = this.ref.get() ?: return
            owner.onAutoFocusOnMain(isFocused)
        }

        override fun onPicturesTaken(photoCaptureResult: PhotoCaptureResult) {
            val owner = this.ref.get() ?: return
            owner.onPicturesTakenOnMain(photoCaptureResult)
        }
    }

    /**
     * Represents callback of ImageCaptureScenario.
     */
    public interface Callback {

        /**
         * Callback that is called when an error occurs.
         *
         * @param exception [Exception] that represents an error.
         */
        @MainThread
        public fun onError(exception: Exception)

        /**
         * Callback that is called when the image is captured.
         *
         * @param result [Result] which contain image.
         */
        @MainThread
        public fun onImageCaptured(result: Result)
    }

    /**
     * Represents image processing result.
     *
     * [originalBitmap] is the [Bitmap] that has been captured inside [ImageCaptureScenario],
     * [documentBoundary] holds the corner points of the found document, if any.
     * [croppedBitmap] returns the document cropped from [originalBitmap] when the result was created
     * by the scenario, and [originalBitmap] otherwise.
     */
    public class Result {

        public val originalBitmap: Bitmap
        public val documentBoundary: Array<Point>?
        private val engine: Engine?
        private val documentSize: DocumentSize?

        @Deprecated("You should not create objects of this class manually")
        public constructor(bitmap: Bitmap, documentBoundary: Array<Point>?) {
            originalBitmap = bitmap
            this.documentBoundary = documentBoundary
            engine = null
            documentSize = null
        }

        internal constructor(
            original: Bitmap,
            documentBoundary: Array<Point>?,
            engine: Engine,
            documentSize: DocumentSize
        ) {
            originalBitmap = original
            this.documentBoundary = documentBoundary
            this.engine = engine
            this.documentSize = documentSize
        }

        @Deprecated("You should use croppedBitmap instead", ReplaceWith("croppedBitmap"))
        public val bitmap: Bitmap
            get() = croppedBitmap

        /**
         * The crop is computed again on every access, so callers that read it repeatedly should
         * keep the returned bitmap.
         */
        public val croppedBitmap: Bitmap
            get() {
                val engine = engine
                val documentSize = documentSize
                // Results built with the deprecated public constructor have no engine or size, so
                // the original bitmap is returned.
                return if (engine != null && documentSize != null) {
                    ImageEditor(engine).cropBitmap(originalBitmap, documentBoundary, documentSize)
                } else {
                    originalBitmap
                }
            }

        internal fun copy(
            original: Bitmap,
            boundary: Array<Point>?
        ): Result {
            // Throws IllegalStateException for results built with the public constructor.
            val engine = engine ?: throw IllegalStateException()
            val documentSize = documentSize ?: throw IllegalStateException()
            return Result(
                original,
                boundary,
                engine,
                documentSize
            )
        }
    }

    /**
     * Represents the size of the document.
     *
     * @param width width of the document in millimeters.
     * @param height height of the document in millimeters.
     */
    public data class DocumentSize(
        public val width: Float,
        public val height: Float
    ) {

        /**
         * ANY is 0 by 0. startOnBackground() checks for it to raise a zero minimum aspect ratio to
         * 1.
         */
        public companion object {

            /**
             * This constant sets no limitations on [DocumentSize].
             */
            @JvmField
            public val ANY: DocumentSize = DocumentSize(0F, 0F)

            /**
             * This constant represents size of the A4 document.
             */
            @JvmField
            public val A4: DocumentSize = DocumentSize(210F, 297F)

            /**
             * This constant represents size of the letter document.
             */
            @JvmField
            public val LETTER: DocumentSize = DocumentSize(215.9F, 279.4F)

            /**
             * This constant represents size of the business card document.
             */
            @JvmField
            public val BUSINESS_CARD: DocumentSize = DocumentSize(53.98F, 85.6F)

        }
    }
}
