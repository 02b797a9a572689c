/*
 * Value type for width and height, with conversions to and from android.util.Size and readers for
 * a Bitmap's size. isNotEmpty needs both sides positive, so 0x5 counts as empty.
 */
package com.mitavik.mobile.uicomponents.internal.utils

import android.graphics.Bitmap
import android.util.Size

data class ImmutableSize(val width: Int, val height: Int) {
    fun isNotEmpty() = width > 0 && height > 0
}

internal fun ImmutableSize.toSize() = Size(width, height)

internal fun Size.toImmutableSize() = ImmutableSize(width, height)

internal val Bitmap.immutableSize: ImmutableSize
    /**
     * JvmName avoids a signature clash: without it this getter would compile to
     * getImmutableSize(Bitmap), the same as the function below.
     */
    @JvmName("immutableSizeOf") get() = ImmutableSize(width, height)

internal fun Bitmap.getImmutableSize() = ImmutableSize(width, height)

internal val Bitmap.size: Size
    @JvmName("sizeOf") get() = Size(width, height)

internal fun Bitmap.getSize() = Size(width, height)
