/*
 * Calls clear on the overlay, then adds the given barcode graphic, or a new one when null is
 * passed.
 */
@file:JvmName("BarcodeGraphicKt")

package ru.obmetra.idabonent.presentation.base.camera.vision.barcode

import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay

fun GraphicOverlay.addBarcodeGraphic(graphic: BarcodeGraphic? = null) {
    clear()
    add(graphic ?: BarcodeGraphic(this))
}
