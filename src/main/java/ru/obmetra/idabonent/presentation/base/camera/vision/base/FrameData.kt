package ru.obmetra.idabonent.presentation.base.camera.vision.base

import android.graphics.Bitmap

/**
 * [data] список объектов типа [T], которые получены после обработки кадра
 *
 * [bitmap] текущий кадр
 */
class FrameData<T>(
    val data: List<T> = emptyList(),
    val bitmap: Bitmap? = null
)
