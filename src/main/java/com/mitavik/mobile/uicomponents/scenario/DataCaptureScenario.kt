package com.mitavik.mobile.uicomponents.scenario

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.core.util.Consumer
import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.rtr.IDataCaptureService
import com.mitavik.mobile.rtr.IImageCaptureService
import com.mitavik.mobile.rtr.IImagingCoreAPI
import com.mitavik.mobile.rtr.IRecognitionService
import com.mitavik.mobile.rtr.Language
import com.mitavik.mobile.rtr.TextCapture
import com.mitavik.mobile.uicomponents.internal.scenario.BaseCaptureScenario
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageEditor
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageProcessCallback
import com.mitavik.mobile.uicomponents.internal.scenario.common.processBitmapOnBackground
import com.mitavik.mobile.uicomponents.internal.scenario.common.rotateBitmapOnBackground
import com.mitavik.mobile.uicomponents.internal.scenario.common.toDocumentBoundary
import com.mitavik.mobile.uicomponents.internal.scenario.common.toPointArray
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataAPICallback
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureError
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureEvent
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureFailed
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureSettingsImpl
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureSuccess
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataCaptureViewPresenter
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataSdkCallback
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataSettings
import com.mitavik.mobile.uicomponents.internal.scenario.data.DirectByteBufferPool
import com.mitavik.mobile.uicomponents.internal.scenario.data.FrameSaver
import com.mitavik.mobile.uicomponents.internal.scenario.data.ImageCaptureProfile
import com.mitavik.mobile.uicomponents.internal.scenario.data.ImageCaptureSettingsImpl
import com.mitavik.mobile.uicomponents.internal.scenario.data.Nv21Converter
import com.mitavik.mobile.uicomponents.internal.scenario.data.SettingsRepository
import com.mitavik.mobile.uicomponents.internal.scenario.data.calculateAreaOfInterest
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.createRecognitionCoreAPI
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.getImageResult
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.isIdCapture
import com.mitavik.mobile.uicomponents.internal.scenario.data.converters.normalizeAngle
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureEvent
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureSdkCallback
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureSuccess
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraPictureInfo
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraPicturesTakenCallback
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraPreviewInfo
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraRawDataProxy
import com.mitavik.mobile.uicomponents.internal.ui.camera.PhotoCaptureResult
import com.mitavik.mobile.uicomponents.internal.ui.camera.view.AutoFitTexturePosition
import com.mitavik.mobile.uicomponents.internal.ui.navigation.ScreenNavigator
import com.mitavik.mobile.uicomponents.internal.ui.screen.data.preview.CropCallback
import com.mitavik.mobile.uicomponents.internal.ui.screen.preview.PreviewImageCropFragment
import com.mitavik.mobile.uicomponents.internal.utils.CallbackWrapper
import com.mitavik.mobile.uicomponents.internal.utils.DependencyChecker
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.internal.utils.Logger
import com.mitavik.mobile.uicomponents.internal.utils.immutableSize
import com.mitavik.mobile.uicomponents.internal.utils.isNew
import com.mitavik.mobile.uicomponents.internal.utils.serviceLocator
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * A scenario that detects a document in a frame and automatically captures an image of the document
 * if the document in the frame is recognized according to the pre-set data scheme within a given area of interest
 * (data here refers to a sequence of characters, for example a number, a date, etc.).
 *
 * During recognition, a photo of the document is taken, then the data are extracted and
 * the validation is performed. The array of recognized data fields, the data scheme, and
 * the image of the document ([Result]) is returned in [Callback.onDataCaptured].
 *
 * The complete UI necessary for taking photos is displayed during the scenario.
 *
 * You can set the area of interest if you want to capture data only in the specified bounds.
 */
class DataCaptureScenario(private val engine: Engine) : BaseCaptureScenario() {
    internal val settingsRepository = SettingsRepository()

    private val shouldSaveFramesOnError = AtomicBoolean(false)
    private val saveFramesOnErrorCallback = AtomicReference<Consumer<File>>()

    @Volatile
    private var areaOfInterest: Rect? = null

    @Volatile
    private var isIdCapture = false

    private val state = CaptureState()

    @Volatile
    private var handlerBackgroundDispatcher: CoroutineDispatcher? = null

    private val internalCallbacks = InternalCallbacks(this)
    internal val presenter = DataCaptureViewPresenter(
        { setAutoCaptureEnabled(true) },
        { setAutoCaptureEnabled(false) },
        ::captureDataManually,

        settingsRepository,
        ::onImageFromGalleryPicked,
        ::onImageFromGalleryCancel,
        ::pickImageFromGallery,
        ::onClose,

        internalCallbacks
    )

    private var onDispatcherInitialized: ((CoroutineDispatcher) -> Job)? = null

    internal val byteBufferPool = DirectByteBufferPool(3)

    private val coroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate + CoroutineName("DataCaptureScenario")
    )

    internal var scenarioCallback: Callback? = null

    private var closeListener: CloseListener? = null

    private var timeoutJob: Job? = null

    @Volatile
    private var session: Session? = null

    @Volatile
    private var imageCaptureProfile: ImageCaptureProfile? = null

    private val isTextOrientationDetectionEnabled = AtomicBoolean(false)

    private var isPausedDueToAreaOfInterestChange  = false

    init {
        DependencyChecker.assertDependencies(true, true, true)

        // Only languages that are not marked as new are selectable
        val data = settingsRepository.data
        // Only languages not marked as new are offered for selection.
        settingsRepository.data = (data.withSelectableRecognitionLanguages(
            engine.languagesAvailableForOcr.filterNot { it.isNew }.toSet())
        )

        // REQUESTED makes onContainerVisible start capture once the screen is shown.
        state.state = CaptureState.State.REQUESTED
    }

    /**
     * Current image capture settings interface, which can be used to customize image capturing options.
     */
    @get:MainThread
    val imageCaptureSettings: ImageCaptureSettings by lazy {
        // Changing the settings restarts capture if it is running.
        ImageCaptureSettingsImpl(this, DataCaptureScenario::restartIfInProgress)
    }

    /**
     * Current data capture settings interface, which can be used to customize data capturing options.
     */
    @get:MainThread
    val dataCaptureSettings: DataCaptureSettings by lazy {
        DataCaptureSettingsImpl(this, engine, SettingsChangeHandler)
    }

    /**
     * Called when the camera is initialised.
     */
    @MainThread
    override fun onCameraReady() {
        presenter.initialize(dependencies)

        serviceLocator.openScope(DATA_CAPTURE_SCOPE_NAME)
        serviceLocator.addDependency(
            SettingsRepository::class.java,
            settingsRepository,
            DATA_CAPTURE_SCOPE_NAME
        )
        handlerBackgroundDispatcher = Handler(dependencies.handlerThread.looper)
            .asCoroutineDispatcher()
        // The deferred job runs once with the new dispatcher and is then cleared.
        onDispatcherInitialized?.let {
            it(handlerBackgroundDispatcher!!)
            onDispatcherInitialized = null
        }

        // Camera callbacks are installed after the dispatcher exists, because onPicturesTaken
        // needs it.
        dependencies.camera.apply {
            getRawDataProxy().setRawDataCallback(internalCallbacks)
            setPicturesTakenCallback(internalCallbacks)
        }
        dependencies.screenNavigator.listener = internalCallbacks
    }

    /**
     * Called when the camera is stopped.
     */
    @MainThread
    override fun onCameraStop() {
        // This must run before handlerBackgroundDispatcher is cleared. stopService schedules
        // clearSession on that dispatcher and does nothing when it is null.
        stopAndRequestIfInProgress()
        dependencies.screenNavigator.listener = null

        dependencies.camera.apply {
            pause()
            getRawDataProxy().setRawDataCallback(null)
        }

        handlerBackgroundDispatcher = null
        serviceLocator.closeScope(DATA_CAPTURE_SCOPE_NAME)

        presenter.setUiLocked(false)
        presenter.release()
    }

    /**
     * Sets the close listener.
     *
     * A button for closing the scenario screen will be displayed. After the button is clicked,
     * [CloseListener.onClose] is called.
     *
     * @param closeListener A listener for reacting to the close button being clicked.
     */
    @MainThread
    fun setCloseListener(closeListener: CloseListener?) {
        this.closeListener = closeListener
    }

    /**
     * Returns a value indicating whether auto capture is enabled.
     */
    @MainThread
    fun isAutoCaptureEnabled(): Boolean {
        return state.state == CaptureState.State.RUNNING
    }

    /**
     * Sets a value indicating whether auto capture is enabled.
     */
    @MainThread
    fun setAutoCaptureEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            startInternal()
        } else {
            presenter.setUiLocked(false)
            stopInternal(updateUi = true)
        }
        // Either way, the next manual or gallery action starts from IMAGE_CAPTURE.
        state.phase = CaptureState.Phase.IMAGE_CAPTURE
    }

    /**
     * Returns a flag determining if the gallery button is enabled or disabled.
     */
    @MainThread
    fun isGalleryButtonEnabled(): Boolean {
        return presenter.isGalleryButtonEnabled
    }

    /**
     * Enables or disables gallery button.
     */
    @MainThread
    fun setGalleryButtonEnabled(isEnabled: Boolean) {
        presenter.isGalleryButtonEnabled = isEnabled
    }

    /**
     * Sets the callback that will receive the recognition results or error when it occurs.
     * @param scenarioCallback A callback that will receive the recognition results
     * or error when it occurs. To unset the callback, pass null.
     */
    @MainThread
    fun setCallback(scenarioCallback: Callback?) {
        this.scenarioCallback = scenarioCallback
    }

    /**
     * Starts the scenario. After the scenario is started, the camera preview and a button for
     * taking photos are displayed.
     */
    @MainThread
    fun start() {
        // PAUSED clears STOPPED so that startInternal proceeds.
        state[CaptureState.State.PAUSED] = CaptureState.Phase.IMAGE_CAPTURE

        presenter.setCaptureEnabled(true, true)
        startInternal()
    }

    /**
     * Stops the scenario. After the scenario is stopped, recognition is completed.
     */
    @MainThread
    fun stop() {
        stopInternal(updateUi = true)
        // STOPPED keeps startInternal from running again until start() is called.
        state[CaptureState.State.STOPPED] = CaptureState.Phase.IMAGE_CAPTURE

        presenter.setUiLocked(false)
        presenter.setCaptureEnabled(false, true)
    }

    /**
     * Takes a photo after the manual capture button is pressed.
     */
    @MainThread
    fun captureDataManually() {
        if (!isScenarioReadyToUse) return

        // Manual capture is possible only during automatic image capture. It takes PICTURES_COUNT
        // (3) pictures.
        if (state.state == CaptureState.State.RUNNING &&
            state.phase == CaptureState.Phase.IMAGE_CAPTURE
        ) {
            state.phase = CaptureState.Phase.MANUAL_CAPTURE

            dependencies.camera.takePicture(true, PICTURES_COUNT)
            presenter.setUiLocked(true, false)
            // RESTART keeps the session alive. handlePicturesTaken returns early when session is
            // null, so RECREATE would discard the pictures.
            val behaviour = ServiceBehavior.RESTART
            stopService(behaviour)
        }
    }

    /**
     * Picks an image from the gallery after the gallery button is pressed.
     */
    @MainThread
    fun pickImageFromGallery() {
        if (!isScenarioReadyToUse) return
        if (state.state in arrayOf(CaptureState.State.RUNNING, CaptureState.State.PAUSED) &&
            state.phase == CaptureState.Phase.IMAGE_CAPTURE
        ) {
            state.phase = CaptureState.Phase.GALLERY_CAPTURE
            stopInternal(updateUi = false)
            // REQUESTED lets onContainerVisible restart capture when the picker screen is closed.
            state.state = CaptureState.State.REQUESTED
            presenter.pickImageFromGallery()
        }
    }

    private fun onImageFromGalleryPicked(galleryImageUri: Uri) {
        if (!isScenarioReadyToUse) {
            setAutoCaptureEnabled(false)
            return
        }

        val context = dependencies.context
        coroutineScope.launch {
            try {
                // Before the first session exists, the profile is read from the repository.
                val documentSize = (imageCaptureProfile ?: settingsRepository.imageCaptureProfile).documentSize
                val (bitmap, orientation) = withContext(Dispatchers.Default) {
                    val bitmap = context.contentResolver.openInputStream(galleryImageUri)?.use {
                        BitmapFactory.decodeStream(it)
                    } ?: throw IllegalArgumentException("Unable to decode the picked image")
                    val orientation = engine.createImagingCoreAPI().use { imagingCoreAPI ->
                        determineOrientation(bitmap, null, documentSize, imagingCoreAPI)
                    } ?: 0
                    bitmap to orientation
                }
                // The whole image is the initial crop boundary.
                openCropPreviewScreen(bitmap, Rect(0, 0, bitmap.width, bitmap.height).toDocumentBoundary(), orientation)
            } catch (e: Exception) {
                setAutoCaptureEnabled(false)
                scenarioCallback?.onError(e)
            }
        }
    }

    private fun onImageFromGalleryCancel() {
        setAutoCaptureEnabled(false)
    }

    private fun onClose() {
        closeListener?.onClose()
    }

    private fun openCropPreviewScreen(bitmap: Bitmap, points: List<ImmutablePoint>, orientation: Int) {
        if (!isScenarioReadyToUse) return

        val screenNavigator = dependencies.screenNavigator
        val callback = CropCallback(
            { b, o, p, c -> coroutineScope.launch { cropAndRecognizeImage(b, o, p, c) } },
            presenter.cropDocumentTip,
            { setAutoCaptureEnabled(false) }
        )
        val fragment = PreviewImageCropFragment.newInstanceForData(bitmap, points, orientation, callback, engine)
        screenNavigator.fragmentManager.beginTransaction()
            .add(screenNavigator.containerId, fragment)
            .addToBackStack(null)
            .commit()
    }

    internal fun restartIfInProgress() {
        if (state.state == CaptureState.State.RUNNING) {
            stopInternal(updateUi = false)
            startInternal()
        }
    }

    private suspend fun onCaptureSuccess(result: Result) {
        withContext(Dispatchers.Main.immediate) {
            scenarioCallback?.onDataCaptured(result)
        }
    }

    @MainThread
    private fun onImageCaptureSuccessUi() {
        // 0.5 marks the image as captured, with data recognition still to come.
        presenter.showProgress(0.5F, null)
    }

    @MainThread
    private fun onImageCaptureSuccessErrorUi(e: Exception) {
        presenter.showProgress(0.0F, null)
        scenarioCallback?.onError(e)
    }

    internal fun onImageCaptureEvent(event: ImageCaptureEvent) {
        // Blocks the SDK callback thread until handling, including any main-thread hops, has
        // finished.
        runBlocking {
            // Events arriving after the session or profile has been cleared are ignored.
            val session = session ?: return@runBlocking
            val profile = imageCaptureProfile ?: return@runBlocking
            if (event is ImageCaptureSuccess) {
                onImageCaptureSuccess(event, session, profile)
            }
        }
    }

    internal fun onDataCaptureEvent(event: DataCaptureEvent) {
        runBlocking {
            val session = session ?: return@runBlocking
            val profile = imageCaptureProfile ?: return@runBlocking
            val textOrientation = session.textOrientation.get()
            // A negative value means orientation detection is still running. Successful results
            // are parked in pendingCaptureResult and handled later by detectOrientation. Every
            // other event that arrives in this window is dropped.
            if (textOrientation < 0) {
                // text orientation is still being detected, the result is processed afterwards
                if (event is DataCaptureSuccess) {
                    session.pendingCaptureResult = Session.PendingResult(event.frame, event.scheme, event.fields)
                }
                return@runBlocking
            }
            checkTextOrientation(textOrientation, session, profile) {
                when (event) {
                    is DataCaptureSuccess -> buildResult(session, profile, event.frame, event.scheme, event.fields)
                    is DataCaptureError -> event.exception
                    else -> event
                }
            }
        }
    }

    private suspend fun onImageCaptureSuccess(captureSuccess: ImageCaptureSuccess, session: Session, profile: ImageCaptureProfile) {
        Logger.i(TAG, ":DC: CapturedImage: ${captureSuccess.relativeQuality}: ${session.startCaptureTimestamp.timeElapsed()}: ${captureSuccess.bestFrames?.size}")
        session.imageCapturedTimestamp.set(System.currentTimeMillis())
        state.phase = state.phase.switchToDataRecognitionPhase(session, captureSuccess.buffer)
        withContext(Dispatchers.Main.immediate) {
            onImageCaptureSuccessUi()
        }
        // Non-ID profiles always detect text orientation. ID capture does so only when
        // "UI.TextOrientationDetectionEnabled" is set.
        val shouldDetectOrientation = !isIdCapture || isTextOrientationDetectionEnabled.get()
        try {
            // These frames come from the image service, not from byteBufferPool, so releaseFrames
            // must not return them.
            session.isManual = false
            val captureService = checkNotNull(session.captureService)
            startDataService(captureService, session, detectTextOrientation = shouldDetectOrientation)
        } catch (e: Exception) {
            withContext(Dispatchers.Main.immediate) {
                onImageCaptureSuccessErrorUi(e)
            }
            return
        }
        val dataService = checkNotNull(session.dataCallback)
        // This records the orientation the data service was started with. If detection later
        // reports a different angle, checkTextOrientation restarts recognition with that angle.
        session.expectedTextOrientation = session.textOrientation.get()
        // Keeps at most MAX_BEST_FRAMES_COUNT best frames other than the captured buffer, then
        // appends the buffer last. Example: 5 best frames, one of which is the buffer, leave 4; 3
        // are kept plus the buffer, giving 4 frames. With no other frames only the buffer is used,
        // and a null bestFrames gives an empty list.
        val frames = captureSuccess.bestFrames
            ?.filter {
                it != captureSuccess.buffer
            }?.let { list ->
                val pendingImagesCount = min(list.size, MAX_BEST_FRAMES_COUNT)
                if (pendingImagesCount > 0) {
                    list.subList(0, pendingImagesCount) + captureSuccess.buffer
                } else listOf(captureSuccess.buffer)
            } ?: emptyList()
        session.frames = frames.toMutableList()
        val framesArray = frames.toTypedArray()
        // The second argument matches isManual, as in restartDataCapture.
        dataService.storeFrames(framesArray, false)
        frames.forEachIndexed { index, byteBuffer ->
            submitFrameToDataService(index, byteBuffer)
        }
        session.frameSaver?.addFrames(framesArray)
        session.pendingImage = ImageCaptureScenario.Result(
            captureSuccess.bitmap,
            captureSuccess.documentBoundaryData?.documentBoundary?.toPointArray(),
            engine,
            profile.documentSize
        )
        if (shouldDetectOrientation) {
            // Setting -1 marks detection as in progress. This has to happen before
            // detectOrientation is launched, so that onDataCaptureEvent parks any success it sees
            // instead of checking it against expectedTextOrientation.
            session.textOrientation.set(-1)
            session.detectOrientationJob = detectOrientation(captureSuccess.bitmap, session, profile)
        }
    }

    @WorkerThread
    private suspend fun handlePicturesTaken(result: PhotoCaptureResult) {
        val session = session ?: return
        try {
            val bitmap = result.bitmap
            val orientation = result.orientation
            session.isManual = true
            onGalleryFrame(bitmap, orientation, session)
            // Replaces the entry stored by onGalleryFrame and marks it manual, so buildResult runs
            // document detection on the picture.
            session.pendingImage = Session.PendingImageResult(bitmap, orientation, true)
        } catch (e: Exception) {
            onCaptureError(DataCaptureError(e))
        }
    }

    private suspend fun onGalleryFrame(bitmap: Bitmap, orientation: Int, session: Session) {
        // The converted bitmap is recycled only when it is a separate object. The input bitmap is
        // kept in pendingImage for buildResult.
        val (nv21Frame, nv21Buffer) = session.nv21Converter.toNv21(bitmap)
        val (width, height) = nv21Frame.immutableSize

        if (nv21Frame != bitmap) {
            nv21Frame.recycle()
        }

        // release the bitmap of the previous pending image
        val pendingImage = session.pendingImage
        if (pendingImage is Session.PendingImageResult) {
            pendingImage.bitmap.recycle()
        }
        Logger.i(TAG, ":DC: GalleryImage: ${session.startCaptureTimestamp.timeElapsed()}")
        session.imageCapturedTimestamp.set(System.currentTimeMillis())
        val captureService = checkNotNull(session.captureService)
        startDataService(captureService, session, width, height, isStillImage = false, detectTextOrientation = false, expectedOrientation = -orientation)
        // Frames from an earlier attempt go back to the pool before the new single frame is added.
        session.frames.forEach { frame ->
            byteBufferPool.release(frame)
        }
        session.frames.clear()
        session.expectedTextOrientation = session.textOrientation.get()
        session.pendingImage = Session.PendingImageResult(bitmap, orientation, false)
        Logger.i(TAG, ":DC: Start Recognition:")
        session.frames += nv21Buffer
        // The single gallery frame is stored, saved and submitted as frame index 0.
        session.dataCallback?.addFrame(nv21Buffer, 0, 1)
        session.frameSaver?.addFrame(nv21Buffer)

        submitFrameToDataService(0, nv21Buffer)
        withContext(Dispatchers.Main.immediate) {
            presenter.showProgress(0.0F, null)
        }
    }

    internal class Session(val nv21Converter: Nv21Converter) {
        @Volatile
        var service: IImageCaptureService? = null
        @Volatile
        var captureService: IRecognitionService? = null
        var dataCallback: DataSdkCallback? = null
        var callback: ImageCaptureSdkCallback? = null
        var expectedTextOrientation: Int = 0
        var frames: MutableList<ByteBuffer> = ArrayList()
        var detectOrientationJob: Job? = null
        var pendingImage: Any? = null
        var frameSaver: FrameSaver? = null

        val textOrientation = AtomicInteger(0)
        var isManual = false

        var pendingCaptureResult: Any? = null

        var frameNumber: Int = 0
        var frame: ByteArray? = null
        var dataAreaOfInterest: Rect? = null

        var dataWidth: Int = 0
        var dataHeight: Int = 0

        class PendingImageResult(val bitmap: Bitmap,
                                 val orientation: Int,
                                 val isManual: Boolean)

        class PendingResult(val frame: ByteBuffer,
                            val scheme: DataScheme,
                            val fields: Array<DataField>)

        /**
         * Starts at 1, counting the first attempt.
         */
        var dataCaptureTryCount: Int = 1
        var isCaptureRunning = false

        val startCaptureTimestamp = AtomicLong(0)
        val imageCapturedTimestamp = AtomicLong(0)
        val startRecognitionTimestamp = AtomicLong(0)
    }

    private suspend fun onDataCaptureFailed(error: DataCaptureFailed, phase: CaptureState.Phase, session: Session, profile: ImageCaptureProfile) {
        withContext(Dispatchers.Main.immediate) {
            presenter.setUiLocked(false)
        }
        session.releaseFrames()
        session.frames.clear()
        @Suppress("BlockingMethodInNonBlockingContext")
        session.frameSaver?.reset()
        // dataCaptureTryCount starts at 1, so a failure in DATA_CAPTURE goes back to image capture
        // at most 4 times. The 5th failure falls through to the final handling below.
        if (phase == CaptureState.Phase.DATA_CAPTURE && session.dataCaptureTryCount < DATA_CAPTURE_TRY_COUNT_LIMIT) {
            session.dataCaptureTryCount++
            session.dataCallback?.reset()
            state.phase = state.phase.switchToImageCapturePhase(session)
            return
        }

        // On a final failure the session is dropped. If the error still carries a frame, a result
        // with no fields is built and reported through onDataCaptured rather than onError.
        clearSession(ServiceBehavior.RECREATE)
        error.frame?.let { frame ->
            val result = buildResult(session, profile, frame, error.scheme, emptyArray())
            when (result) {
                is Result -> onCaptureSuccess(result)
                is Exception -> onCaptureError(DataCaptureError(result))
            }
        }
    }

    private suspend fun onCaptureError(error: DataCaptureError) {
        withContext(Dispatchers.Main.immediate) {
            val e = error.exception
            stopOnError(e)
            // The phase is reset after stopping, so a later start begins with image capture.
            state.phase = CaptureState.Phase.IMAGE_CAPTURE
            presenter.showResultMessage(false)
            scenarioCallback?.onError(error.exception)
        }
    }

    @WorkerThread
    private suspend fun CaptureState.Phase.switchToImageCapturePhase(session: Session): CaptureState.Phase {
        if (this == CaptureState.Phase.IMAGE_CAPTURE) return this

        Logger.i(TAG, ":DC: StartAgain: ${session.imageCapturedTimestamp.timeElapsed()}")
        session.textOrientation.set(0)
        session.expectedTextOrientation = 0
        session.callback?.setCaptured(false)
        session.frame?.let { frame ->
            session.service?.submitFrame(frame)
        }
        withContext(Dispatchers.Main.immediate) {
            presenter.showProgress(0.0F, null)
        }
        return CaptureState.Phase.IMAGE_CAPTURE
    }

    /**
     * Runs on Dispatchers.Default. A failed detection counts as 0. A result parked while detection
     * was running is processed here.
     */
    private fun detectOrientation(bitmap: Bitmap, session: Session, profile: ImageCaptureProfile, callback: (Int?) -> Unit = {}) =
        coroutineScope.launch(Dispatchers.Default) {
            val orientation = engine.createImagingCoreAPI().use { imagingCoreAPI ->
                determineOrientation(bitmap, null, profile.documentSize, imagingCoreAPI)
            } ?: 0
            session.textOrientation.set(orientation)
            callback(orientation)
            val pendingResult = session.pendingCaptureResult as? Session.PendingResult ?: return@launch
            session.pendingCaptureResult = null
            checkTextOrientation(orientation, session, profile) {
                buildResult(session, profile, pendingResult.frame, pendingResult.scheme, pendingResult.fields)
            }
        }

    private fun determineOrientation(
        bitmap: Bitmap,
        documentRect: Rect?,
        documentSize: ImageCaptureScenario.DocumentSize,
        imagingCoreAPI: IImagingCoreAPI
    ): Int? {
        Logger.i(TAG, ":DC: OrientationDetection:")
        var croppedBitmap: Bitmap? = null
        var orientation: Int? = null
        // Errors are only logged and yield null. The cropped copy is recycled in both cases, but
        // the caller's bitmap is not.
        try {
            if (documentRect != null) {
                croppedBitmap = ImageEditor.cropBitmap(bitmap, documentRect.toDocumentBoundary(), documentSize, imagingCoreAPI)
            }
            orientation = detectOrientationWithAPI(croppedBitmap ?: bitmap)
            Logger.i(TAG, ":DC: Orientation Detected: $orientation")
        } catch (e: Exception) {
            Logger.d(TAG, "error during orientation detection")
        }
        croppedBitmap?.recycle()
        return orientation
    }

    private fun detectOrientationWithAPI(bitmap: Bitmap): Int? {
        var orientation: Int? = null
        // orientation is filled in by the callback during recognizeText. It stays null if the
        // callback is never invoked.
        val callback = DataAPICallback(null) { orientation = it }
        val settings = settingsRepository.data
        createRecognitionCoreAPI(settings.recognitionLanguages.toTypedArray(), engine).use { recognitionCoreAPI ->
            recognitionCoreAPI.recognizeText(bitmap, callback)
        }
        return orientation
    }

    suspend fun cropAndRecognizeImage(
        bitmap: Bitmap,
        orientation: Int,
        points: List<ImmutablePoint>,
        callback: ImageProcessCallback
    ) {
        withContext(Dispatchers.Main.immediate) {
            presenter.showResultMessage(true)
        }
        val isSuccess = try {
            // Throws IllegalStateException when no capture session or profile exists yet.
            val session = checkNotNull(session)
            val profile = checkNotNull(imageCaptureProfile)
            engine.createImagingCoreAPI().use { imagingCoreAPI: IImagingCoreAPI ->
                val documentSize = profile.documentSize
                val resultFrame = ImageEditor.cropBitmap(bitmap, points, documentSize, imagingCoreAPI)
                onGalleryFrame(resultFrame, orientation, session)
                // A thrown exception is reported below and makes isSuccess false.
                true
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main.immediate) {
                scenarioCallback?.onError(e)
            }
            false
        }
        withContext(Dispatchers.Main.immediate) {
            callback.onImageProcessed(bitmap, isSuccess)
        }
    }

    private fun submitFrameToDataService(index: Int, frame: ByteBuffer) {
        Logger.i(TAG, ":DC: Start Recognition: ${index + 1}")
        session?.captureService?.submitFrame(frame.array())
    }

    @WorkerThread
    private suspend fun CaptureState.Phase.switchToDataRecognitionPhase(session: Session, frame: ByteBuffer): CaptureState.Phase {
        if (this != CaptureState.Phase.IMAGE_CAPTURE) return this

        session.callback?.setCaptured(true)
        // Camera and UI state is read on the main thread. Progress is shown in the same hop.
        val (cameraPreviewInfo, cameraPosition, uiAreaOfInterest) = withContext(Dispatchers.Main.immediate) {
            onImageCaptureSuccessUi()
            Triple(dependencies.camera.getCameraPreviewInfo(), dependencies.uiSettings.cameraPosition, presenter.uiAreaOfInterest)
        }
        session.frame = frame.array()
        startImageService(cameraPreviewInfo, uiAreaOfInterest, cameraPosition, session, true)
        return CaptureState.Phase.DATA_CAPTURE
    }

    /**
     * Only manual and gallery frames were taken from byteBufferPool through nv21Converter. Frames
     * from automatic capture are not pool-owned, so they are never released here.
     */
    private fun Session.releaseFrames() {
        if (isManual) {
            frames.forEach { frame ->
                byteBufferPool.release(frame)
            }
        }
    }

    private suspend fun checkTextOrientation(
        textOrientation: Int,
        session: Session,
        profile: ImageCaptureProfile,
        bodyImpl: () -> Any?
    ) {
        // A mismatch means recognition used the wrong rotation. The stored frames are resubmitted
        // with the detected angle, and bodyImpl is not run for this event.
        if (textOrientation != session.expectedTextOrientation) {
            restartDataCapture(session, textOrientation)
            return
        }

        val result = bodyImpl()

        // Any other return value (for example null) is ignored.
        if (result is Result) {
            session.pendingImage = null
            Logger.i(TAG, ":DC: Done: ${session.imageCapturedTimestamp.timeElapsed()}")
            session.releaseFrames()
            session.frames.clear()
            clearSession(ServiceBehavior.RECREATE)
            onCaptureSuccess(result)
        } else if (result is DataCaptureFailed) {
            onDataCaptureFailed(result, state.phase, session, profile)
        } else if (result is Exception) {
            onCaptureError(DataCaptureError(result))
        }
    }

    /**
     * Orientation is fixed to the detected value, and detection is not run again.
     */
    private fun restartDataCapture(session: Session, textOrientation: Int) {
        session.expectedTextOrientation = textOrientation
        session.dataCallback?.setEnabled(true)
        val captureService = checkNotNull(session.captureService)
        startDataService(captureService, session, detectTextOrientation = false)
        Logger.i(TAG, ":DC: Restart Recognition:")
        val frames = session.frames.toTypedArray()
        session.dataCallback?.storeFrames(frames, session.isManual)
        frames.forEachIndexed { index, byteBuffer ->
            submitFrameToDataService(index, byteBuffer)
        }
    }

    /**
     * Elapsed time in seconds. Example: 1500 ms gives 1.5.
     */
    private fun AtomicLong.timeElapsed(now: Long = System.currentTimeMillis()): Float {
        return abs(now - get()) / 1000f
    }

    @WorkerThread
    private fun createAndStartImageService(
        context: Context,
        uiAreaOfInterest: Rect?,
        cameraPosition: AutoFitTexturePosition?,
        cameraInfo: CameraPreviewInfo,
        rawDataProxy: CameraRawDataProxy,
        start: Boolean
    ): Pair<Session, ImageCaptureProfile> {
        val (session, profile) = createAndConfigureDataAndImageServices(context, cameraInfo, rawDataProxy)
        startImageService(cameraInfo, uiAreaOfInterest, cameraPosition, session, start)
        return session to profile
    }

    @WorkerThread
    private fun createAndConfigureDataAndImageServices(
        context: Context,
        cameraInfo: CameraPreviewInfo,
        rawDataProxy: CameraRawDataProxy
    ): Pair<Session, ImageCaptureProfile> {
        val profile = settingsRepository.imageCaptureProfile
        // Converted frames draw direct buffers from byteBufferPool, which holds 3.
        val nv21Converter = Nv21Converter.create(context) { size -> byteBufferPool.acquireDirect(size) }
        val session = Session(nv21Converter)
        val dataService = createAndConfigureDataService(context, session)
        val imageService = createImageService(session, cameraInfo, rawDataProxy, profile)
        session.service = imageService
        session.captureService = dataService
        return session to profile
    }

    @WorkerThread
    private fun createAndConfigureDataService(context: Context, session: Session): IRecognitionService {
        val data = settingsRepository.data
        val dataCallback = DataSdkCallback(
            ::onDataCaptureEvent,
            { time: Long -> session.startRecognitionTimestamp.timeElapsed(time) },
            { time: Long -> session.imageCapturedTimestamp.timeElapsed(time) }
        )
        val languages = data.recognitionLanguages.toTypedArray()
        val service: IRecognitionService = when (val dataProfile = data.profile) {
            is DataSettings.Profile.WithName -> {
                val name = dataProfile.name
                // "Text" uses the text capture service with the selected languages.
                if (name == "Text") {
                    isIdCapture = false
                    engine.createTextCaptureService(dataCallback).apply {
                        setRecognitionLanguage(*languages)
                    }
                } else {
                    val dataService = engine.createDataCaptureService(name, dataCallback)
                    if (!isIdCapture(dataService)) {
                        isIdCapture = false
                        // Among the other named profiles, only "BusinessCards" takes the selected
                        // languages. ID-capture profiles set isIdCapture, which limits orientation
                        // detection.
                        if (name == "BusinessCards") {
                            dataService.configureDataCaptureProfile()
                                .setRecognitionLanguage(*languages)
                                .checkAndApply()
                        }
                    } else {
                        isIdCapture = true
                    }
                    dataService
                }
            }
            is DataSettings.Profile.Custom -> createServiceWithCustomProfile(dataProfile.scheme, languages, dataCallback)
        }
        session.dataCallback = dataCallback
        // Frames are saved only when external storage is available, because getExternalFilesDir
        // returns null otherwise.
        context.getExternalFilesDir(null)?.let { externalFilesDir ->
            val frameSaver = FrameSaver(externalFilesDir, session.nv21Converter)
            // New sessions pick up the current "SaveFramesOnError" flag.
            frameSaver.setEnabled(shouldSaveFramesOnError.get())
            session.frameSaver = frameSaver
        }
        service.extendedSettings?.let { extendedSettings ->
            extendedSettings.setNamedProperty("FrameCacheSize", 3)
            extendedSettings.setNamedProperty("CaptureSceneType", data.captureSceneType)
            data.extendedSettings?.forEach { (key, value) ->
                extendedSettings.setNamedProperty(key, value)
            }
        }
        return service
    }

    private fun createServiceWithCustomProfile(
        scheme: DataCaptureSettings.Scheme,
        languages: Array<Language>,
        dataCallback: DataSdkCallback
    ): IDataCaptureService {
        // A null profile name makes the service use the custom scheme built below: one scheme with
        // one field.
        val service = engine.createDataCaptureService(null, dataCallback)
        val profileBuilder = service.configureDataCaptureProfile()
            .setRecognitionLanguage(*languages)
        val schemeBuilder = profileBuilder.addScheme(scheme.id)
        scheme.name?.let { schemeBuilder.setName(it) }
        val fieldBuilder = schemeBuilder.addField(scheme.field.id)
            .setRegEx(scheme.field.regex)
        scheme.field.name?.let { fieldBuilder.setName(it) }
        scheme.field.predicate?.let { predicate ->
            fieldBuilder.setOnValidate(predicate::test)
        }
        profileBuilder.checkAndApply()
        return service
    }

    @WorkerThread
    private fun createImageService(
        session: Session,
        cameraInfo: CameraPreviewInfo,
        rawDataProxy: CameraRawDataProxy,
        profile: ImageCaptureProfile
    ): IImageCaptureService {
        val imageSettings = settingsRepository.image
        val imageCaptureCallback = ImageCaptureSdkCallback(
            engine,
            rawDataProxy,
            cameraInfo,
            imageSettings,
            ::onImageCaptureEvent,
            profile.isBoundaryRequired()
        )
        imageCaptureCallback.setAutoFocus(true, true)
        session.callback = imageCaptureCallback
        return engine.createImageCaptureService(imageCaptureCallback).apply {
            setDocumentSize(profile.documentSize.width, profile.documentSize.height)
            setNumberOfBestFramesToCollect(3)
            val extendedSettings = extendedSettings
            extendedSettings.setNamedProperty("DisableMetricsCalculationForBestImages", true)
            // Caps at DEFAULT_MAX_DATA_RECOGNITION_THREADS and leaves one core free. Example: 8
            // cores give min(4, 8) − 1 = 3 threads, and 1 core gives 1.
            val cpusCount = DEFAULT_MAX_DATA_RECOGNITION_THREADS.coerceAtMost(Runtime.getRuntime().availableProcessors())
            extendedSettings.setProcessingThreadsCount(if (cpusCount > 1) cpusCount - 1 else 1)
            // User image settings are applied last, so they override the values set above.
            imageSettings.extendedSettings?.forEach { (key, value) ->
                extendedSettings.setNamedProperty(key, value)
            }
            // For documents of any size with only a maximum aspect ratio set, the minimum becomes
            // 1.0 instead of 0.
            if (profile.documentSize == ImageCaptureScenario.DocumentSize.ANY &&
                profile.aspectRatioMin == 0.0F && profile.aspectRatioMax != 0.0F
            ) {
                setAspectRatioMin(1.0F)
            } else {
                setAspectRatioMin(profile.aspectRatioMin)
            }
            setAspectRatioMax(profile.aspectRatioMax)
        }
    }

    @WorkerThread
    private fun startImageService(cameraInfo: CameraPreviewInfo, areaOfInterest: Rect?, cameraPosition: AutoFitTexturePosition?, session: Session, start: Boolean) {
        val orientation = cameraInfo.orientation
        val areaOfInterest1 = calculateAreaOfInterest(
            areaOfInterest,
            cameraPosition,
            cameraInfo.width,
            cameraInfo.height,
            orientation
        )
        // Stored so that onAreaOfInterestPossibleChange restarts only when the computed area
        // actually changes.
        this@DataCaptureScenario.areaOfInterest = areaOfInterest1
        // With start false, only the area is computed and the service stays idle.
        if (start) {
            session.service?.start(
                cameraInfo.width,
                cameraInfo.height,
                orientation,
                areaOfInterest1
            )
            session.isCaptureRunning = true
        }
    }

    internal fun stopOnError(e: Exception) {
        // A SecurityException is reported without stopping capture, and nothing is stopped unless
        // the scenario is RUNNING.
        if (state.state == CaptureState.State.RUNNING && e !is SecurityException) {
            state.phase = CaptureState.Phase.IMAGE_CAPTURE
            stopInternal(updateUi = true, unlockServices = true)
        }
    }

    @WorkerThread
    private fun startDataService(service: IRecognitionService, session: Session, dataWidth: Int = 0, dataHeight: Int = 0, isStillImage: Boolean = true, detectTextOrientation: Boolean, expectedOrientation: Int? = null) {
        val cpusCount = Runtime.getRuntime().availableProcessors().coerceAtMost(DEFAULT_MAX_DATA_RECOGNITION_THREADS)
        service.extendedSettings.setProcessingThreadsCount(when {
            // With orientation detection running alongside, two threads are held back for it.
            // Examples: 4 cores give 2 recognition threads, 3 cores give 1, and 2 or fewer give 1.
            // Without detection, 4 cores give 3 and 1 core gives 1.
            detectTextOrientation -> cpusCount.takeIf { it > 2 } ?.dec()?.dec() ?: 1
            cpusCount > 1 -> cpusCount.dec()
            else -> 1
        })

        val cameraInfo = dependencies.camera.getCameraPreviewInfo()
        val cameraPosition = dependencies.uiSettings.cameraPosition
        val roi = presenter.uiAreaOfInterest
        // A pending-detection marker (-1) is treated as 0.
        val textOrientation = session.textOrientation.get().let { if (it < 0) 0 else it }
        // The text rotation is subtracted from the camera rotation. Example: camera 90 and text 0
        // give 90.
        val correctedOrientation = normalizeAngle(cameraInfo.orientation - textOrientation)

        val (previewWidth, previewHeight) = if (session.isManual) {
            arrayOf(cameraInfo.width, cameraInfo.height)
        } else {
            arrayOf(cameraInfo.width, cameraInfo.height)
        }

        val (width, height, areaOfInterest, rotation) = CameraPictureInfo(
            previewWidth,
            previewHeight,
            calculateAreaOfInterest(
                roi,
                cameraPosition,
                previewWidth,
                previewHeight,
                cameraInfo.orientation,
                textOrientation
            ),
            correctedOrientation
        )

        // A zero size means the preview size is used. Gallery frames pass the bitmap size instead.
        val w = width.takeIf { dataWidth == 0 } ?: dataWidth
        val h = height.takeIf { dataHeight == 0 } ?: dataHeight
        // get ROI only for still image
        val aoi = areaOfInterest.takeIf { isStillImage }
        // When set, expectedOrientation replaces the computed rotation. Gallery frames pass the
        // negated picture orientation.
        val orientation = expectedOrientation ?: rotation
        session.dataWidth = w
        session.dataHeight = h
        session.dataAreaOfInterest = aoi
        session.startRecognitionTimestamp.set(System.currentTimeMillis())
        service.start(w, h, orientation, aoi)
    }

    /**
     * Sets the UI settings of the scenario.
     */
    @MainThread
    fun setUISettings(uiSettings: UISettings?) {
        val inProgress = state.state == CaptureState.State.RUNNING
        presenter.setScenarioUISettings(uiSettings, inProgress)
    }

    private fun startInternal(serviceBehaviour: ServiceBehavior = ServiceBehavior.RECREATE, startImageProcessing: Boolean = true) {
        // STOPPED is left only through start(). A RUNNING scenario is not started twice.
        if (state.state in arrayOf(CaptureState.State.RUNNING, CaptureState.State.STOPPED)) {
            return
        }

        // When the scenario is not ready, REQUESTED makes onContainerVisible start capture once
        // the screen is shown. The timeout below is still scheduled.
        if (!isScenarioReadyToUse) {
            state.state = CaptureState.State.REQUESTED
        } else {
            state.state = CaptureState.State.RUNNING

            val session = session
            val imageCaptureProfile = imageCaptureProfile
            val context = dependencies.context
            val rawDataProxy = dependencies.camera.getRawDataProxy()
            val cameraPreviewInfo = dependencies.camera.getCameraPreviewInfo()
            val cameraPosition = dependencies.uiSettings.cameraPosition

            coroutineScope.launch {
                val uiAreaOfInterest = presenter.uiAreaOfInterest
                try {
                    val (usedSession, usedProfile) = withContext(handlerBackgroundDispatcher ?: Dispatchers.Default) {
                        // An existing session is reused only when both it and its profile exist.
                        // Otherwise any old session is cleared and a new one is built.
                        if (serviceBehaviour == ServiceBehavior.RESTART && session != null && imageCaptureProfile != null) {
                            startImageService(cameraPreviewInfo, uiAreaOfInterest, cameraPosition, session, startImageProcessing)
                            session to imageCaptureProfile
                        } else {
                            clearSession(ServiceBehavior.RECREATE)
                            createAndStartImageService(
                                context,
                                uiAreaOfInterest,
                                cameraPosition,
                                cameraPreviewInfo,
                                rawDataProxy,
                                startImageProcessing
                            )
                        }
                    }
                    // The session and profile are published only after the services have started.
                    // Until then, the frame callbacks and event handlers see a null session and
                    // ignore input.
                    usedSession.startCaptureTimestamp.set(System.currentTimeMillis())
                    this@DataCaptureScenario.session = usedSession
                    this@DataCaptureScenario.imageCaptureProfile = usedProfile
                } catch (e: Exception) {
                    onCaptureError(DataCaptureError(e))
                }
            }
        }

        timeoutJob?.run {
            Logger.i(TAG, ":DC: Timeout cancelled:")
            cancel()
        }
        timeoutJob = null

        // After TIMEOUT_MS (20 s) of automatic capture with no result, a manual capture is
        // triggered. Nothing happens if auto capture has been turned off by then.
        timeoutJob = coroutineScope.launch {
            delay(TIMEOUT_MS)

            if (isAutoCaptureEnabled()) {
                captureDataManually()
            }
        }
        Logger.i(TAG, ":DC: Timeout scheduled:")
        presenter.onStartCalled()
    }

    private fun stopInternal(serviceBehaviour: ServiceBehavior = ServiceBehavior.RECREATE, updateUi: Boolean, unlockServices: Boolean = false)  {
        timeoutJob?.run {
            Logger.i(TAG, ":DC: Timeout cancelled:")
            cancel()
        }
        timeoutJob = null

        // unlockServices stops the services even when the state is no longer RUNNING.
        if (unlockServices || state.state == CaptureState.State.RUNNING) {
            stopService(serviceBehaviour)
        }
        if (state.phase == CaptureState.Phase.MANUAL_CAPTURE) {
            // A manual capture in progress is cancelled.
            dependencies.camera.stopTakingPicture()
        }
        if (updateUi) {
            presenter.onStopCalled(!isPausedDueToAreaOfInterestChange)
        }
        // Always ends in PAUSED. Callers that need a different state set it afterwards.
        state.state =  CaptureState.State.PAUSED
    }

    /**
     * clearSession runs on the camera handler thread. With no dispatcher (camera not ready, or
     * already stopped) the services are not stopped here.
     */
    private fun stopService(serviceBehaviour: ServiceBehavior) {
        handlerBackgroundDispatcher?.let { dispatcher ->
            coroutineScope.launch(dispatcher) {
                clearSession(serviceBehaviour)
            }
        }
    }

    @MainThread
    fun stopAndRequestIfInProgress() {
        if (state.state == CaptureState.State.RUNNING) {
            if (state.phase != CaptureState.Phase.GALLERY_CAPTURE) {
                stopInternal(updateUi = true)
                state[CaptureState.State.REQUESTED] = CaptureState.Phase.IMAGE_CAPTURE
            }
        }
    }

    @WorkerThread
    internal fun clearSession(serviceBehaviour: ServiceBehavior) {
        this.session?.let { session ->
            session.isCaptureRunning = false
            session.captureService?.run { stop() }
            session.service?.run { stop() }
            if (serviceBehaviour == ServiceBehavior.RECREATE) {
                session.dataCallback?.run { reset() }
                session.dataCallback = null
                session.frameSaver?.run { reset() }
                session.frameSaver = null
                session.service = null
                session.captureService = null
                this.session = null
            }
        }
    }

    /**
     * Sets a named property of the scenario.
     */
    @MainThread
    fun setNamedProperty(name: String, value: Any?) {
        // Unknown names are ignored, and a non-Boolean value counts as false.
        when (name) {
            "UI.TextOrientationDetectionEnabled" -> {
                isTextOrientationDetectionEnabled.set(value as? Boolean ?: false)
            }

            "SaveFramesOnError" -> {
                shouldSaveFramesOnError.set(value as? Boolean ?: false)
                // Applies to the current session immediately. Later sessions read the flag at
                // creation.
                session?.frameSaver?.setEnabled(shouldSaveFramesOnError.get())
            }

            "SaveFramesOnErrorCallback" -> {
                @Suppress("UNCHECKED_CAST")
                saveFramesOnErrorCallback.set(value as? Consumer<File>)
            }
        }
    }

    /**
     * Returns a Result on success or an Exception describing the failure. pendingImage decides how
     * the image part is produced.
     */
    private fun buildResult(session: Session, profile: ImageCaptureProfile, frameBuffer: ByteBuffer, scheme: DataScheme, results: Array<DataField>): Any {
        val textOrientation = session.textOrientation.get()
        val deviceOrientation = dependencies.camera.getCameraPreviewInfo().orientation
        val imageResult = when (val pendingImage = session.pendingImage) {
            is ImageCaptureScenario.Result -> getImageResult(
                frameBuffer,
                textOrientation,
                pendingImage,
                session.dataAreaOfInterest,
                areaOfInterest,
                deviceOrientation,
                engine
            )
            is Session.PendingImageResult -> {
                val documentSize = profile.documentSize
                // Manual pictures get document boundary detection and cropping. Gallery images,
                // already cropped by the user, are only rotated back by their orientation.
                if (pendingImage.isManual) {
                    val (bitmap, boundaryData) = engine.createImagingCoreAPI().use { imagingCoreAPI ->
                        processBitmapOnBackground(
                            imagingCoreAPI,
                            pendingImage.bitmap,
                            documentSize,
                            pendingImage.orientation
                        )
                    }
                    val detectedDocumentPoints = boundaryData?.documentBoundary?.toPointArray()
                    getImageResult(
                        frameBuffer,
                        textOrientation,
                        ImageCaptureScenario.Result(bitmap, detectedDocumentPoints, engine, documentSize),
                        session.dataAreaOfInterest,
                        areaOfInterest,
                        deviceOrientation,
                        engine
                    )
                } else {
                    val bitmap = engine.createImagingCoreAPI().use { imagingCoreAPI ->
                        rotateBitmapOnBackground(
                            imagingCoreAPI,
                            pendingImage.bitmap,
                            -pendingImage.orientation
                        )
                    }
                    ImageCaptureScenario.Result(bitmap, null, engine, documentSize)
                }
            }
            else -> return IllegalStateException("Image has not been captured")
        }
        return Result(scheme, results, imageResult)
    }

    internal class InternalCallbacks(scenario: DataCaptureScenario) : CallbackWrapper<DataCaptureScenario>(scenario), CameraRawDataProxy.RawDataCallback, CameraPicturesTakenCallback, DataCaptureViewPresenter.AreaOfInterestListener, ScreenNavigator.ContainerVisibilityListener {

        override fun onImage(image: android.media.Image) {
            val scenario = ref.get() ?: return

            if (scenario.state.state == CaptureState.State.RUNNING &&
                scenario.state.phase == CaptureState.Phase.IMAGE_CAPTURE
            ) {
                scenario.session?.service?.submitFrame(image)
            }
        }

        override fun onPicturesTaken(result: PhotoCaptureResult) {
            val scenario = ref.get() ?: return
            // Pictures are dropped when the camera has been stopped and no dispatcher exists.
            val dispatcher = scenario.handlerBackgroundDispatcher ?: return

            scenario.coroutineScope.launch(dispatcher) {
                scenario.handlePicturesTaken(result)
            }
        }

        override fun onAreaOfInterestChangeStarted() {
            val scenario = ref.get() ?: return
            scenario.presenter.setTipViewVisible(false)
            scenario.presenter.setUiLocked(true, lockAreaOfInterest = false)
            if (scenario.state.state == CaptureState.State.RUNNING) {
                scenario.isPausedDueToAreaOfInterestChange = true
                // The flag lets onAreaOfInterestChangeEnded resume only a capture that this drag
                // paused, and keeps the stop UI hidden.
                scenario.stopInternal(ServiceBehavior.RESTART, true)
            }
        }

        override fun onAreaOfInterestChangeEnded() {
            val scenario = ref.get() ?: return

            val presenter = scenario.presenter
            val areaOfInterestOriented = presenter.areaOfInterestOriented

            val settingsRepository = scenario.settingsRepository
            val newData = settingsRepository.data.withAreaOfInterestOriented(areaOfInterestOriented)
            settingsRepository.data = newData

            // A capture that was paused for another reason stays paused.
            if (scenario.state.state == CaptureState.State.PAUSED && scenario.isPausedDueToAreaOfInterestChange) {
                scenario.startInternal(ServiceBehavior.RESTART)
            }
            scenario.isPausedDueToAreaOfInterestChange = false

            presenter.setTipViewVisible(true)
            scenario.presenter.setUiLocked(false, lockAreaOfInterest = false)
        }

        override fun onRawData(frame: ByteArray) {
            val scenario = ref.get() ?: return

            if (scenario.state.state == CaptureState.State.RUNNING &&
                scenario.state.phase == CaptureState.Phase.IMAGE_CAPTURE
            ) {
                scenario.session?.service?.submitRequestedFrame(frame)
            }
        }

        override fun onAreaOfInterestPossibleChange() {
            val scenario = ref.get() ?: return
            if (scenario.state.state == CaptureState.State.RUNNING && scenario.isScenarioReadyToUse) {
                val cameraInfo = scenario.dependencies.camera.getCameraPreviewInfo()
                val newAreaOfInterest = calculateAreaOfInterest(
                    scenario.presenter.uiAreaOfInterest,
                    scenario.dependencies.uiSettings.cameraPosition,
                    cameraInfo.width,
                    cameraInfo.height,
                    cameraInfo.orientation
                )
                // An unchanged area does not restart the services.
                if (newAreaOfInterest != scenario.areaOfInterest) {
                    val behaviour = ServiceBehavior.RESTART
                    scenario.stopInternal(behaviour, true)
                    scenario.startInternal(behaviour)
                }
            }
        }

        override fun onContainerVisible() {
            val scenario = ref.get() ?: return
            scenario.presenter.onScreenVisible()
            scenario.dependencies.camera.resume()
            val state = scenario.state
            if (state.state == CaptureState.State.REQUESTED) {
                // After a gallery pick the services are created but the image service is not
                // started, because the image comes from the picked file.
                scenario.startInternal(startImageProcessing = state.phase != CaptureState.Phase.GALLERY_CAPTURE)
            }
        }

        override fun onContainerOverlapped() {
            val scenario = ref.get() ?: return
            scenario.stopAndRequestIfInProgress()
            scenario.dependencies.camera.pause()
            scenario.presenter.onScreenOverlapped()
        }
    }

    /**
     * Each field is read and written under lock. set() writes both fields under one write lock,
     * which is reentrant for the nested setters. Separate reads of state and phase are not atomic
     * together.
     */
    internal class CaptureState {
        val lock = ReentrantReadWriteLock()

        @Volatile
        var state: State = State.REQUESTED
            get() = lock.read { field }
            set(value) = lock.write { field = value }

        @Volatile
        var phase: Phase = Phase.IMAGE_CAPTURE
            get() = lock.read { field }
            set(value) = lock.write { field = value }

        enum class State {
            REQUESTED,
            RUNNING,
            PAUSED,
            STOPPED
        }

        enum class Phase {
            IMAGE_CAPTURE,
            DATA_CAPTURE,
            MANUAL_CAPTURE,
            GALLERY_CAPTURE
        }

        /**
         * Updates state and phase together, so no reader sees one without the other.
         */
        operator fun set(state: State, phase: Phase) =
            lock.write {
                this.state = state
                this.phase = phase
            }
    }

    /**
     * A class storing part of a character.
     *
     * @property quadrangle Part of the character represented as a rectangle with arbitrary rotation.
     * @property rect Part of the character represented as a rectangle.
     * @property isUncertain Determines whether the recognized character is uncertain.
     * @property isItalic Determines whether the recognized character is italic.
     * @property isBold Determines whether the recognized character is bold.
     * @property isUnderlined Determines whether the recognized character is underlined.
     * @property isStrikethrough Determines whether the recognized character is stroked through.
     * @property isSmallcaps Determines whether the recognized character is written in small caps.
     * @property isSuperscript Determines whether the recognized character is superscript.
     */
    class CharInfo(
        val quadrangle: Array<Point>?,
        val rect: Rect?,
        val isUncertain: Boolean,
        val isItalic: Boolean,
        val isBold: Boolean,
        val isUnderlined: Boolean,
        val isStrikethrough: Boolean,
        val isSmallcaps: Boolean,
        val isSuperscript: Boolean
    )

    /**
     * A class storing recognized data field.
     * @property id Field identifier.
     * @property name Field name.
     * @property text Recognized field text.
     * @property charInfo Additional character data.
     * @property rect Field bounding rectangle.
     * @property quadrangle Field bounding quadrangle.
     * @property components Data fields corresponding to the parts of the currently
     * recognized field (if a scheme contains any subfields).
     */
    class DataField(val id: String?,
                    val name: String?,
                    val text: String?,
                    val charInfo: Array<CharInfo>?,
                    val rect: Rect?,
                    val quadrangle: Array<Point>?,
                    val components: Array<DataField>?)

    /**
     * basic data field info
     *
     * @property id Field identifier.
     * @property name Field name.
     * @property components Data fields corresponding to the parts of the currently
     * recognized field (if a scheme contains any subfields).
     */
    class DataFieldInfo(val id: String, val name: String? , val components: Array<DataFieldInfo>?)

    /**
     * Basic data scheme info.
     * @property id Scheme identifier.
     * @property name Scheme name.
     * @property fields Scheme fields.
     */
    class DataScheme(val id: String?, val name: String?, val fields: Array<DataFieldInfo>?)

    /**
     * Recognition result.
     *
     * @property scheme Data scheme info used for recognition.
     * @property fields Array of recognized data fields.
     * @property image Recognized image result.
     */
    class Result(val scheme: DataScheme, val fields: Array<DataField>, val image: ImageCaptureScenario.Result)

    /**
     * An interface that listens to the data recognition scenario results.
     */
    interface Callback {

        /**
         * Called when the data is captured successfully.
         * @param result The recognition result.
         */
        @MainThread
        fun onDataCaptured(result: Result)

        /**
         * Called when an error occurs during the scenario work.
         * @param exception The exception thrown by the scenario work.
         */
        @MainThread
        fun onError(exception: Exception)
    }

    /**
     * The enum of strings that can be modified.
     */
    enum class ResourceType {
        START_TIP,
        LOOKING_FOR_DOCUMENT_TIP,
        CROP_DOCUMENT_TIP,
        COMPLETE_TIP
    }

    /**
     * The UI settings interface that allows to set strings to display in the UI.
     */
    interface UISettings {
        /**
         * Returns the string of the given resource. Can be null.
         * @param type The string type.
         */
        @MainThread
        fun getString(type: ResourceType): String?
    }

    /**
     * A base class that allows to set properties and apply the data capture settings.
     */
    interface DataCaptureSettings {

        /**
         * Sets the language for recognition.
         *
         */
        @MainThread
        fun setRecognitionLanguages(vararg languages: Language)

        /**
         * Returns languages selected for recognition.
         */
        @MainThread
        fun getRecognitionLanguages(): Array<Language>

        /**
         * Sets languages available for the customer to select for recognition in the profile.
         */
        @MainThread
        fun setSelectableRecognitionLanguages(vararg languages: Language)

        /**
         * Returns languages available for the customer to select for recognition in the profile.
         */
        @MainThread
        fun getSelectableRecognitionLanguages(): Array<Language>

        /**
         * Returns the array of supported languages.
         */
        @MainThread
        fun getAvailableRecognitionLanguages(): Array<Language>

        /**
         * Sets the data scheme that is used to recognize data fields.
         * @param scheme The data scheme.
         */
        @MainThread
        fun setScheme(scheme: Scheme)

        /**
         * A class that describes a scheme for data capture.
         * A scheme contains one data field.
         * @property id The identifier of the scheme. Cannot be null.
         * @property field The field of the scheme. Cannot be null.
         */
        class Scheme(val id: String, val field: Field) {

            /**
             * A name of this scheme (optional). [null] by default, no restrictions for name.
             */
            var name: String? = null

            /**
             * The field of the scheme.
             * By default, a field has no predicate, and no restrictions for name.
             *
             * @property id The identifier of the field. Cannot be null.
             * @property regex The regular expression to be used to filter the recognized data during data capture. Cannot be null.
             */
            class Field(val id: String, val regex: String) {

                /**
                 * A predicate to be used to filter the recognized data during data capture.
                 * For example, if the predicate is set and the checked string should be non-negative,
                 * this property should return true if the value is non-negative and false otherwise.
                 * Is null by default.
                 */
                var predicate: Predicate? = null

                /**
                 * A name of the field string.
                 */
                var name: String? = null

            }

            /**
             * A predicate to be used to filter the recognized data during data capture to check whether the value matches the format.
             */
            interface Predicate {
                /**
                 * Returns whether the set predicate is matched. For example, if the predicate is set and the value should be non-negative,
                 * this method should return true if the value is non-negative and false otherwise.
                 *
                 * @param value The value to be checked.
                 */
                fun test(value: String): Boolean
            }
        }

        /**
         * Sets the type of scene to be used during data capture.
         * @param captureSceneType The type of the scene.
         */
        @MainThread
        fun setCaptureSceneType(captureSceneType: TextCapture.CaptureSceneType)

        /**
         * Returns the type of scene used during data capture.
         */
        @MainThread
        fun getCaptureSceneType(): TextCapture.CaptureSceneType

        /**
         * Sets the area of interest in capture.
         * @param areaOfInterest The area of interest.
         */
        @MainThread
        fun setAreaOfInterest(areaOfInterest: AreaOfInterest)

        /**
         * Returns the area of interest in capture.
         */
        @MainThread
        fun getAreaOfInterest() : AreaOfInterest

        /**
         * Applies all changed settings.
         */
        @MainThread
        @Throws(Exception::class)
        fun checkAndApply()

        /**
         * Sets the data capture profile that is used to recognize data fields.
         * @param name The profile name.
         */
        @MainThread
        fun setProfile(name: String)

        /**
         * Sets the property to enable or disable its various features.
         * @param name The name of the property to set.
         * @param value The property value to set: [Int] for integer properties, [String] for string properties.
         */
        @MainThread
        fun setNamedProperty(name: String, value: Any?)
    }

    /**
     * The area of interest settings.
     * [withAspectRatio] and [withAspectRatioForOrientations] could be used to find the best suitable
     * area for your needs.
     *
     * You can use area of interest for capturing a document only or in automatic detection
     * mode, where block with relevant data should be in given bounds.
     *
     * @see DataCaptureSettings.setAreaOfInterest
     */
    class AreaOfInterest {
        /**
         * Both ratios are null for FILL, which means the whole document.
         */
        internal val aspectRatioPortrait: Float?
        internal val aspectRatioLandscape: Float?

        private constructor(aspectRatioPortrait: Float?, aspectRatioLandscape: Float?) {
            this.aspectRatioPortrait = aspectRatioPortrait
            this.aspectRatioLandscape = aspectRatioLandscape
        }

        companion object {
            private fun checkRatio (ratio: Float, errorName: () -> String) {
                require (ratio > 0) { "${errorName()} must be a positive value" }
                // Accepts ratios from 0.2 to 5 inclusive. withAspectRatio(2f) gives portrait 2 and
                // landscape 0.5.
                require (ratio >= .2f && ratio <= 5f) {
                    "${errorName()} should be in a range between 1/5 and 5"
                }
            }

            /**
             * [AreaOfInterest] setting in which area of interest is equivalent to an entire document.
             * Default value.
             */
            @JvmField
            val FILL = AreaOfInterest(null, null)

            /**
             * [AreaOfInterest] setting in which document blocks are as wide as possible,
             * but with heights of only one text line.
             * Aspect ratios: '4:1' in portrait and '1:4' in landscape.
             */
            @JvmField
            val ONE_LINE = AreaOfInterest(4f, .25f)

            /**
             * Creates an area of interest with the given aspect ratio in portrait orientation
             * and the reversed one in landscape orientation.
             *
             * @param value Area of interest aspect ratio. Should be in range between 1/5 and 5.
             */
            @JvmStatic
            fun withAspectRatio(value: Float) : AreaOfInterest {
                checkRatio(value) { "aspect ratio" }
                val reversedRatio = 1/value
                return AreaOfInterest(value, reversedRatio)
            }

            /**
             * Creates an area of interest with different aspect ratio depended on screen
             * orientation.
             *
             * @param portrait Area of interest aspect ratio in portrait mode of application.
             * Should be in range between 1/5 and 5.
             * @param landscape Area of interest aspect ratio in landscape mode of application.
             * Should be in range between 1/5 and 5.
             */
            @JvmStatic
            fun withAspectRatioForOrientations(portrait: Float, landscape: Float) : AreaOfInterest {
                checkRatio(portrait) { "portrait aspect ratio" }
                checkRatio(landscape) { "landscape aspect ratio" }

                return AreaOfInterest(portrait, landscape)
            }
        }
    }

    internal enum class ServiceBehavior {
        RECREATE,
        RESTART
    }

    interface CloseListener {
        @MainThread
        fun onClose()
    }

    companion object {
        private const val TAG = "DataCaptureScenario"
        private const val DATA_CAPTURE_SCOPE_NAME = "data capture scope"
        private const val PICTURES_COUNT = 3
        private const val MAX_BEST_FRAMES_COUNT = 3
        private const val DATA_CAPTURE_TRY_COUNT_LIMIT = 5
        private const val DEFAULT_MAX_DATA_RECOGNITION_THREADS = 4
        private const val TIMEOUT_MS = 20_000L
    }
}
