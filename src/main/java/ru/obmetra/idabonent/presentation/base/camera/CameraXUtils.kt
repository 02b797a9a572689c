/*
 * Builds the CameraX use cases, each set to the same aspect-ratio constant and display rotation,
 * and chooses that constant from window dimensions. Capture is set to minimize latency. Analysis
 * keeps only the latest frame, so a slow analyzer skips frames instead of queueing them.
 */
package ru.obmetra.idabonent.presentation.base.camera

import androidx.camera.core.AspectRatio
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object CameraXUtils {
    /**
     * Long-side-over-short-side values that aspectRatio measures the window against.
     */
    private const val RATIO_4_3_VALUE = 4.0 / 3.0
    private const val RATIO_16_9_VALUE = 16.0 / 9.0

    fun previewUseCase(screenAspectRatio: Int, rotation: Int): Preview {
        return Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
    }

    fun captureUseCase(screenAspectRatio: Int, rotation: Int): ImageCapture {
        return ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
    }

    fun analysisUseCase(screenAspectRatio: Int, rotation: Int): ImageAnalysis {
        return ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
    }

    // Picks whichever of 4:3 and 16:9 is closest to the given dimensions
    fun aspectRatio(width: Int, height: Int): Int {
        // Dividing the longer side by the shorter makes the result independent of orientation:
        // 1200x1600 and 1600x1200 both give 1.333, which picks 4:3. A zero side gives an infinite
        // ratio. Both distances are then infinite, and the <= picks 4:3.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        // Ties go to 4:3 because the test uses <=.
        return if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }
}
