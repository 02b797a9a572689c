/*
 * Decides, for one detected barcode, whether to return a bitmap. The overlay must still be
 * available and must hold a BarcodeGraphic. The display value must pass exactlyNumbers. The
 * barcode's bounding box, translated into overlay coordinates, must pass isEntry on that graphic.
 * The bitmap comes from createBitmap using the untranslated box.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.barcode.delegate

import android.graphics.Bitmap

import com.google.mlkit.vision.barcode.common.Barcode

import ru.obmetra.idabonent.presentation.base.camera.vision.barcode.BarcodeGraphic
import ru.obmetra.idabonent.presentation.base.camera.vision.barcode.addBarcodeGraphic
import ru.obmetra.idabonent.presentation.base.camera.vision.base.BaseScanningDelegate
import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay
import ru.obmetra.idabonent.presentation.base.delegate.weak
import ru.obmetra.idabonent.presentation.utils.extensions.exactlyNumbers

class BarcodeCaptureScanningDelegate(overlay: GraphicOverlay?): BaseScanningDelegate<Barcode>() {
    private val overlay by weak(overlay)

    override fun handle(data: Barcode, bitmap: Bitmap?): Bitmap? {
        val overlay = overlay ?: return null

        val boxGraphic = overlay.all().filterIsInstance<BarcodeGraphic>().firstOrNull() ?: return null
        // The overlay is reset to just this graphic before the checks below, so that happens even
        // when they reject the barcode.
        overlay.addBarcodeGraphic(boxGraphic)

        if (!data.displayValue.exactlyNumbers()) return null

        val boundingBox = data.boundingBox ?: return null
        val rect = overlay.translateRect(boundingBox)
        // The translated rect is used only for the isEntry test, and createBitmap gets the
        // original boundingBox.
        return if (boxGraphic.isEntry(rect)) {
            createBitmap(boundingBox, bitmap)
        } else null
    }

}
