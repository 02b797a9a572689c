/*
 * Sets up the camera for one screen. It observes the owner's lifecycle, builds preview and capture
 * use cases (plus analysis in the analyzer variant) matched to the window's aspect ratio, binds
 * them for the chosen lens, and captures single frames as Bitmaps on request. The use-case map is
 * shared: each start call refills it, and takePicture reads the capture entry from it. takePicture
 * therefore returns null until a start listener has run. Capture callbacks and frame analysis both
 * run on one background thread, which onDestroy shuts down.
 */
package ru.obmetra.idabonent.presentation.base.camera

import android.app.Activity
import android.graphics.Bitmap
import android.view.Surface
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.window.layout.WindowMetricsCalculator
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import ru.obmetra.idabonent.presentation.utils.BitmapUtils

class CameraX(
    private val activity: Activity,
    previewView: PreviewView,
    private val lifecycleOwner: LifecycleOwner,
    private val lens: Int = CameraSelector.LENS_FACING_BACK
) : DefaultLifecycleObserver {

    /**
     * Nullable so that onDestroy can drop the view. Each start listener returns early without
     * binding once it is null.
     */
    private var finderView: PreviewView? = previewView

    private val windowManager: WindowMetricsCalculator = WindowMetricsCalculator.getOrCreate()

    /**
     * Keyed by the companion constants. Each start call clears the map before refilling it.
     */
    private val cameraUseCases: MutableMap<String, UseCase> = mutableMapOf()

    private var camera: Camera? = null

    private val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        // Registering in init means onDestroy runs when the owner is destroyed, without any call
        // from the screen.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
        backgroundExecutor.shutdown()
        cameraUseCases.clear()
        finderView = null
        super.onDestroy(owner)
    }

    fun start() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        // The provider arrives asynchronously, so all binding happens in this listener on the main
        // thread after the future completes.
        cameraProviderFuture.addListener({
            val provider = cameraProviderFuture.get()

            val metrics = windowManager.computeCurrentWindowMetrics(activity)
            // Example: a 1080x2340 window gives a ratio of about 2.17, which is nearer 16:9 than
            // 4:3, so every use case targets 16:9.
            val screenAspectRatio = CameraXUtils.aspectRatio(metrics.bounds.width(), metrics.bounds.height())
            // Falls back to the natural orientation when the view has no display yet.
            val rotation = finderView?.display?.rotation ?: Surface.ROTATION_0
            // Nothing is bound if onDestroy has already cleared the view.
            val surfaceProvider = finderView?.run { surfaceProvider } ?: return@addListener
            val cameraProvider: ProcessCameraProvider = provider ?: throw IllegalStateException("Camera initialization failed.")
            val cameraSelector = CameraSelector.Builder().requireLensFacing(lens).build()
            // Clearing first means a plain start drops any analysis use case left by
            // start(analyzer).
            cameraUseCases.clear()
            cameraUseCases[PREVIEW_USE_CASE] = CameraXUtils.previewUseCase(
                screenAspectRatio = screenAspectRatio,
                rotation = rotation
            )
            cameraUseCases[CAPTURE_USE_CASE] = CameraXUtils.captureUseCase(
                screenAspectRatio = screenAspectRatio,
                rotation = rotation
            )
            // The provider is shared across the process. Unbinding first keeps an earlier bind,
            // for example from the other start variant, from staying attached alongside the new
            // use cases.
            cameraProvider.unbindAll()
            try {
                // Binding to lifecycleOwner lets CameraX open and close the camera with it. The
                // surface provider is attached only after a bind succeeds.
                camera = cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    cameraSelector,
                    *cameraUseCases.values.toTypedArray()
                )
                (cameraUseCases[PREVIEW_USE_CASE] as? Preview)?.setSurfaceProvider(surfaceProvider)
            } catch (exc: Exception) {
                // Bind failures, such as no camera with the requested lens, are only logged, and
                // camera keeps its previous value.
                exc.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(activity))
    }

    /**
     * Suspends until the capture callback fires. It resumes with the converted bitmap, or with
     * null on a capture error or when no capture use case exists yet.
     */
    suspend fun takePicture(): Bitmap? {
        return suspendCoroutine { continuation ->
            (cameraUseCases[CAPTURE_USE_CASE] as? ImageCapture)?.apply {
                takePicture(backgroundExecutor, object : ImageCapture.OnImageCapturedCallback() {
                    override fun onCaptureSuccess(image: ImageProxy) {
                        continuation.resume(BitmapUtils.getBitmap(image))
                        // The frame is closed only after BitmapUtils has converted it, because its
                        // buffers must stay valid while they are read.
                        image.close()
                    }

                    override fun onError(exception: ImageCaptureException) {
                        continuation.resume(null)
                    }
                })
            } ?: continuation.resume(null)
        }
    }

    /**
     * Same setup as start(), with one addition: an analysis use case whose analyzer receives
     * frames on backgroundExecutor, the same thread that capture callbacks use.
     */
    fun start(analyzer: ImageAnalysis.Analyzer) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        cameraProviderFuture.addListener({
            val provider = cameraProviderFuture.get()

            val metrics = windowManager.computeCurrentWindowMetrics(activity)
            val screenAspectRatio = CameraXUtils.aspectRatio(metrics.bounds.width(), metrics.bounds.height())
            val rotation = finderView?.display?.rotation ?: Surface.ROTATION_0
            val surfaceProvider = finderView?.run { surfaceProvider } ?: return@addListener
            val cameraProvider: ProcessCameraProvider = provider ?: throw IllegalStateException("Camera initialization failed.")
            val cameraSelector = CameraSelector.Builder().requireLensFacing(lens).build()
            cameraUseCases.clear()
            cameraUseCases[PREVIEW_USE_CASE] =
                CameraXUtils.previewUseCase(
                    screenAspectRatio = screenAspectRatio,
                    rotation = rotation
                )
            cameraUseCases[CAPTURE_USE_CASE] = CameraXUtils.captureUseCase(
                screenAspectRatio = screenAspectRatio,
                rotation = rotation
            )
            cameraUseCases[ANALYSIS_USE_CASE] = CameraXUtils.analysisUseCase(
                screenAspectRatio = screenAspectRatio,
                rotation = rotation
            ).apply {
                setAnalyzer(
                    this@CameraX.backgroundExecutor,
                    analyzer
                )
            }
            cameraProvider.unbindAll()
            try {
                camera = cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    cameraSelector,
                    *cameraUseCases.values.toTypedArray()
                )
                (cameraUseCases[PREVIEW_USE_CASE] as? Preview)?.setSurfaceProvider(surfaceProvider)
            } catch (exc: Exception) {
                exc.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(activity))
    }

    /**
     * Keys into cameraUseCases, shared by both start variants and takePicture.
     */
    companion object {
        @Deprecated("")
        private const val PREVIEW_USE_CASE = "PREVIEW_USE_CASE"

        @Deprecated("")
        private const val CAPTURE_USE_CASE = "CAPTURE_USE_CASE"

        @Deprecated("")
        private const val ANALYSIS_USE_CASE = "ANALYSIS_USE_CASE"
    }
}
