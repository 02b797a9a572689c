/*
 * Replaces all overlay graphics with the given FaceGraphic, or a new one; clear also requests a
 * redraw.
 */
@file:JvmName("FaceGraphicKt")

package ru.obmetra.idabonent.presentation.base.camera.vision.face

import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay

fun GraphicOverlay.addFaceGraphic(graphic: FaceGraphic? = null) {
    clear()
    add(graphic ?: FaceGraphic(this))
}
