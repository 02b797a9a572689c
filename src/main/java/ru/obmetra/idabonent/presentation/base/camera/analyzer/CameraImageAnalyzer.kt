/*
 * Passes each camera frame to the optional scanner, and before that, on the first frame only,
 * passes that frame's width and height to the optional overlay's setInfo.
 */
package ru.obmetra.idabonent.presentation.base.camera.analyzer

import android.util.Size

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import ru.obmetra.idabonent.presentation.base.camera.vision.base.BaseScanner
import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay

class CameraImageAnalyzer<I, O>(private val processor: BaseScanner<I, O>?, private val overlay: GraphicOverlay? = null) :
    ImageAnalysis.Analyzer {

    private var isNeedUpdateInfo = true

    override fun analyze(proxy: ImageProxy) {
        if (isNeedUpdateInfo) {
            overlay?.setInfo(Size(proxy.width, proxy.height))
            // The flag never resets, so frames of a different size after the first are not passed
            // to setInfo.
            isNeedUpdateInfo = false
        }
        processor?.process(proxy)
    }
}
