/*
 * Builds an AreaGraphic for a given overlay with the barcode template and mask drawables fixed, so
 * callers pass only the overlay.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.barcode

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.camera.vision.base.AreaGraphic
import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay

class BarcodeGraphic(overlay: GraphicOverlay) : AreaGraphic(
    overlay,
    R.drawable.ic_template_barcode,
    R.drawable.ic_mask_barcode
)
