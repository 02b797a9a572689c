/*
 * Darkens the whole overlay, punches a hole in it shaped by the mask drawable, then draws the area
 * drawable over the hole, both centered and sized from the overlay. sizeArea and placeArea reuse
 * and return the shared sizeArea and placeArea Rect fields, so each call overwrites the previous
 * result. After draw, placeArea holds the area drawable's placement, which isEntry and isNotZoomed
 * test against; until draw runs it is all zero.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.base

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import ru.obmetra.idabonent.R

open class AreaGraphic(
    overlay: GraphicOverlay,
    @DrawableRes idArea: Int,
    @DrawableRes idMask: Int
) : GraphicOverlay.Graphic(overlay) {

    companion object {
        @Deprecated("")
        const val ZOOM_OUT_AVERAGE = 0.5f
    }

    private val areaDrawable by lazy {
        AppCompatResources.getDrawable(context, idArea)!!
    }
    private val maskDrawable by lazy {
        AppCompatResources.getDrawable(context, idMask)!!
    }
    private val maskPaint = Paint().apply {
        // DST_OUT clears the destination wherever the mask bitmap is opaque, so the mask's shape
        // becomes a transparent window in the overlay colour.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private val sizeArea = Rect()
    private val placeArea = Rect()

    init {
        this.overlay?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawColor(ContextCompat.getColor(context, R.color.color_overlay_mask))
        val sizeMask = sizeArea(maskDrawable)
        val placeMask = placeArea(sizeMask)
        val maskBitmap = Bitmap.createBitmap(sizeMask.width(), sizeMask.height(), Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(maskBitmap)
        maskDrawable.bounds = sizeMask
        maskDrawable.draw(maskCanvas)
        canvas.drawBitmap(maskBitmap, placeMask.left.toFloat(), placeMask.top.toFloat(), maskPaint)

        // sizeArea returns the same Rect as sizeMask, which is overwritten here; the mask has
        // already been drawn, so that is harmless.
        val sizeDrawable = sizeArea(areaDrawable)
        areaDrawable.bounds = placeArea(sizeDrawable)
        areaDrawable.draw(canvas)
    }

    fun isEntry(bounds: RectF): Boolean {
        // Rounding outward means a fractional edge past the area counts as outside.
        val numberBounds = Rect()
        bounds.roundOut(numberBounds)
        return placeArea.contains(numberBounds)
    }

    fun isNotZoomed(bounds: RectF): Boolean =
        bounds.height() / placeArea.height() >= ZOOM_OUT_AVERAGE

    // Centers a rect of the given size within the overlay
    fun placeArea(size: Rect): Rect {
        val overlay = overlay ?: return placeArea
        val width = overlay.width.toFloat()
        val height = overlay.height.toFloat()
        // Example: overlay width 1080 and size width 800 give left 540 - 400 = 140 and right 940.
        val left = width / 2 - size.width() / 2
        val top = height / 2 - size.height() / 2
        val right = left + size.width()
        val bottom = top + size.height()
        placeArea.left = left.toInt()
        placeArea.top = top.toInt()
        placeArea.right = right.toInt()
        placeArea.bottom = bottom.toInt()
        return placeArea
    }

    // Sizes the drawable relative to the overlay, keeping the drawable's aspect ratio
    fun sizeArea(drawable: Drawable): Rect {
        val overlay = overlay ?: return sizeArea
        val width = drawable.intrinsicWidth.toFloat()
        val height = drawable.intrinsicHeight.toFloat()
        val widthOverlay = overlay.width.toFloat()
        val heightOverlay = overlay.height.toFloat()
        val aspectRatio = width / height
        // Each target size is the average of the drawable and overlay sizes. Example: a 600x400
        // drawable on a 1080x1920 overlay gives aspect 1.5 > 0.5625, so the else branch yields
        // 840x560.
        val widthX = (widthOverlay + width) / 2
        val heightY = (heightOverlay + height) / 2
        val widthRealX: Float
        val heightRealY: Float
        if (widthOverlay / heightOverlay > aspectRatio) {
            widthRealX = heightY * aspectRatio
            heightRealY = heightY
        } else {
            widthRealX = widthX
            heightRealY = widthX / aspectRatio
        }
        sizeArea.left = 0
        sizeArea.top = 0
        sizeArea.right = widthRealX.toInt()
        sizeArea.bottom = heightRealY.toInt()
        return sizeArea
    }
}
