package com.mitavik.mobile.uicomponents.internal.ui.camera

import android.hardware.camera2.CameraCharacteristics
import android.util.Size
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

internal object CameraResolutionResolver {

    /**
     * Проверяет, поддерживается ли [requiredLevel],
     * предоставленный [CameraCharacteristics].
     *
     * @see CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL
     * @see CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED
     * @see CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
     * @see CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3
     */
    @JvmStatic
    fun isHardwareLevelSupported(c: CameraCharacteristics,
                                 requiredLevel: Int): Boolean {
        val deviceLevel = c.get(
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        // A device that reports no level is treated as supporting none.
        return if (deviceLevel == null) {
            false
        } else if (deviceLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            // LEGACY поддерживает только сам себя
            requiredLevel == deviceLevel
        } else {
            // Non-LEGACY levels are compared numerically, so a device level at or above the
            // required value passes.
            requiredLevel <= deviceLevel
        }
    }

    /**
     * Выбирает оптимальный размер предпросмотра камеры.
     * Если [preferredPreviewSize] есть среди поддерживаемых размеров, возвращается он.
     * Иначе выбирается размер, у которого отклонения по длинной и по короткой стороне от
     * предпочтительного размера не больше, чем у ранее выбранного.
     *
     * @param preferredPreviewSize предпочтительный размер предпросмотра камеры.
     * @param supportedSizes поддерживаемые размеры предпросмотра камеры.
     * @return оптимальный размер изображения.
     * @throws IllegalArgumentException - если не удалось ничего выбрать.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun getOptimalPreviewSize(preferredPreviewSize: Size, supportedSizes: Array<Size>): Size {
        // Matching uses Size.equals, so width and height must both match exactly, and 1080x1920
        // does not match 1920x1080.
        if (supportedSizes.contains(preferredPreviewSize)) {
            return preferredPreviewSize
        }
        // The preferred size is normalised to long side w and short side h, while candidates are
        // compared width to w and height to h as given.
        val w = max(preferredPreviewSize.width, preferredPreviewSize.height)
        val h = min(preferredPreviewSize.width, preferredPreviewSize.height)
        var maxWidthDiff = Double.MAX_VALUE
        var maxHeightDiff = Double.MAX_VALUE
        var optimalSize: Size? = null
        for (s in supportedSizes) {
            val newWidthDiff = s.width.minus(w).absoluteValue.toDouble()
            val newHeightDiff = s.height.minus(h).absoluteValue.toDouble()
            // A candidate wins only if it is no worse on both sides, and a later equal one
            // replaces the earlier one. With a preferred size of 1920x1080, 1280x720 gives
            // (640,360), then 1600x900 gives (320,180) and is taken. A size that is closer on one
            // side but farther on the other is skipped, so the result depends on array order.
            if (newWidthDiff <= maxWidthDiff && newHeightDiff <= maxHeightDiff) {
                optimalSize = s
                maxWidthDiff = newWidthDiff
                maxHeightDiff = newHeightDiff
            }
        }

        // This happens only for an empty array, because the first size always passes the MAX_VALUE
        // comparison.
        if (optimalSize == null) {
            throw IllegalArgumentException("Suitable size not found")
        }
        return optimalSize
    }
}
