/*
 * Turns detection results into a bitmap. The list overload passes only the first item to the
 * abstract handle and gives null for an empty list. createBitmap crops a source bitmap to a
 * rectangle and returns null when the rectangle cannot fit.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.base

import android.graphics.Bitmap
import android.graphics.Rect

abstract class BaseScanningDelegate<T> {
    
    abstract fun handle(data: T, bitmap: Bitmap?): Bitmap?
    
    fun createBitmap(rect: Rect, source: Bitmap?): Bitmap? {
        if (source == null) return null
        var left = rect.left
        var top = rect.top
        var right = rect.right
        var bottom = rect.bottom
        if (left < 0) left = 0
        if (top < 0) top = 0
        if (right < 0) right = 0
        if (bottom < 0) bottom = 0
        // Size of the clamped area, so the crop stays inside the source
        val width = right - left
        val height = bottom - top
        // Negative edges are raised to zero first, so rect (-5, 10, 40, 60) crops 40x50 starting
        // at (0, 10). An empty or reversed area, or one past the source's right or bottom edge,
        // gives null.
        if (left >= right || top >= bottom) return null
        if (source.width < right) return null
        if (source.height < bottom) return null
        return Bitmap.createBitmap(source, left, top, width, height)
    }
    
    fun handle(data: List<T>, bitmap: Bitmap?): Bitmap? {
        if (data.isEmpty()) return null
        return handle(data[0], bitmap)
    }
}
