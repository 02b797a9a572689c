package com.mitavik.mobile.uicomponents.internal.ui.camera

import android.content.Context
import android.content.pm.PackageManager

/**
 * [FlashlightFeature] проверяет наличие вспышки камеры на устройстве.
 *
 * Пример:
 * ```
 *    if (flashlightFeature.hasFlashlight()) {
 *        // ...
 *    }
 *```
 *
 * @param context - контекст.
 */
class FlashlightFeature(val context: Context) {

    /**
     * @return true, если устройство поддерживает вспышку камеры.
     */
    fun hasFlashlight(): Boolean =
            context.packageManager.hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_FLASH)

}
