/*
 * Frame outcome that carries the eye state; only SuccessResult can carry a bitmap, and EmptyResult
 * always holds null.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.face

import android.graphics.Bitmap

sealed class FaceResult(val state: FaceEyesState?, val bitmap: Bitmap? = null) {
    class SuccessResult(state: FaceEyesState?, bitmap: Bitmap?) : FaceResult(state, bitmap)
    class EmptyResult(state: FaceEyesState?) : FaceResult(state, null)
}
