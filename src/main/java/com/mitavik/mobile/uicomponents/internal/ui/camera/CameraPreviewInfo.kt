package com.mitavik.mobile.uicomponents.internal.ui.camera

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * Информация о камере.
 * Ширина и высота камеры - это родные ширина и высота изображения с камеры.
 * *Внимание: в CameraView вычисляется соотношение сторон изображения с камеры, в котором
 * высота и ширина зависят от ориентации.*
 * Ширина и высота фото - это ширина и высота фотографии в пикселях.
 */
data class CameraPreviewInfo(val width: Int = 0,
                                       val height: Int = 0,
                                       @param:Orientation
                                       @get:Orientation
                                       val orientation: Int = 0,
                                       val photoWidth: Int = 0,
                                       val photoHeight: Int = 0) {

    /**
     * SOURCE retention means only lint checks this IntDef. Any Int still compiles and reaches
     * runtime unchanged.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ORIENTATION_0, ORIENTATION_90, ORIENTATION_180, ORIENTATION_270)
    internal annotation class Orientation

    /**
     * Values are degrees, so orientArea passes them straight to Matrix.setRotate.
     */
    companion object {
        const val ORIENTATION_0 = 0
        const val ORIENTATION_90 = 90
        const val ORIENTATION_180 = 180
        const val ORIENTATION_270 = 270
    }
}
