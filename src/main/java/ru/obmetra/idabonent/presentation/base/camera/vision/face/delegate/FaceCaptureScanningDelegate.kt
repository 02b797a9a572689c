/*
 * Crops the frame to the detected face with no checks: the face's bounding box and the frame go
 * straight to the inherited createBitmap.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.face.delegate

import android.graphics.Bitmap

import com.google.mlkit.vision.face.Face

import ru.obmetra.idabonent.presentation.base.camera.vision.base.BaseScanningDelegate

class FaceCaptureScanningDelegate : BaseScanningDelegate<Face>() {

    override fun handle(data: Face, bitmap: Bitmap?): Bitmap? {
        val rect = data.boundingBox
        return createBitmap(rect, bitmap)
    }
}
