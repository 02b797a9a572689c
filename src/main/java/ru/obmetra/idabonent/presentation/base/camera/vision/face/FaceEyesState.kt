/*
 * Steps of the eye check: Idle, eyes open, eyes closed, eyes reopened, then FinishVerify.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.face

sealed class FaceEyesState {
    object Idle : FaceEyesState()
    object OpenEyes : FaceEyesState()
    object CloseEyes : FaceEyesState()
    object AgainOpenEyes : FaceEyesState()
    object FinishVerify : FaceEyesState()
}
