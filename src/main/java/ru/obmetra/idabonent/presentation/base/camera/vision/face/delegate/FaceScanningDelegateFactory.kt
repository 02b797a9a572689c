/*
 * Picks the delegate for a face scan: given an eye state machine, a verifying delegate that checks
 * the face against the overlay and tracks the eyes; without one, a capture delegate that crops at
 * once.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.face.delegate

import com.google.mlkit.vision.face.Face

import ru.obmetra.idabonent.presentation.base.camera.vision.base.BaseScanningDelegate
import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay
import ru.obmetra.idabonent.presentation.base.camera.vision.face.FaceEyesStateMachine

object FaceScanningDelegateFactory {

    fun get(overlay: GraphicOverlay?, machine: FaceEyesStateMachine? = null): BaseScanningDelegate<Face> {
        return if (machine != null) {
            FaceVerifyScanningDelegate(overlay, machine)
        } else {
            FaceCaptureScanningDelegate()
        }
    }
}
