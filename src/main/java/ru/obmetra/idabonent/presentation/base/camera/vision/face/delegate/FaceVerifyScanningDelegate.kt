/*
 * Verifies a face across frames and returns a crop only once verification finishes. Each face box
 * is checked against the overlay's FaceGraphic. A well-placed face feeds the eye-open probability
 * into the shared FaceEyesStateMachine, and a misplaced one resets it to Idle.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.face.delegate

import android.graphics.Bitmap

import com.google.mlkit.vision.face.Face

import ru.obmetra.idabonent.presentation.base.camera.vision.base.BaseScanningDelegate
import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay
import ru.obmetra.idabonent.presentation.base.camera.vision.face.FaceEyesState
import ru.obmetra.idabonent.presentation.base.camera.vision.face.FaceEyesStateMachine
import ru.obmetra.idabonent.presentation.base.camera.vision.face.FaceGraphic
import ru.obmetra.idabonent.presentation.base.camera.vision.face.addFaceGraphic
import ru.obmetra.idabonent.presentation.base.delegate.weak

class FaceVerifyScanningDelegate(
    overlay: GraphicOverlay?,
    private val machine: FaceEyesStateMachine
) : BaseScanningDelegate<Face>() {

    /**
     * Held weakly, so this delegate does not keep the overlay alive; once the overlay is
     * collected, handle returns null for every frame.
     */
    private val overlay by weak(overlay)

    override fun handle(data: Face, bitmap: Bitmap?): Bitmap? {
        val overlay = overlay ?: return null
        val graphic = overlay.all().find { graphic ->
            graphic is FaceGraphic
        } as? FaceGraphic ?: return null
        overlay.addFaceGraphic(graphic)
        val rect = data.boundingBox
        val rectTransform = overlay.translateRect(rect)
        // The box is translated into overlay coordinates for both checks, but the crop below uses
        // the original frame box.
        val isValid = graphic.isEntry(rectTransform) && graphic.isNotZoomed(rectTransform)
        return if (isValid) {
            val leftEye = data.leftEyeOpenProbability
            val rightEye = data.rightEyeOpenProbability
            // Averages the two eyes, e.g. 0.9 and 0.7 give 0.8; if either value is missing, 0 is
            // passed instead.
            val probability = if (leftEye != null && rightEye != null) {
                (leftEye + rightEye) / 2
            } else EMPTY_PROBABILITY
            machine.change(probability)
            if (machine.state is FaceEyesState.FinishVerify) {
                createBitmap(rect, bitmap)
            } else null
        } else {
            // A misplaced face puts the machine back to Idle, so earlier eye progress is
            // discarded.
            machine.initState(FaceEyesState.Idle)
            null
        }
    }

    companion object {
        @Deprecated("")
        const val EMPTY_PROBABILITY: Float = 0f
    }
}
