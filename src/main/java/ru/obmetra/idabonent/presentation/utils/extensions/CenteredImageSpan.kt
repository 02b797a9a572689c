/*
 * An ImageSpan that draws its drawable centered vertically against the text line. getSize reports
 * the width and copies the paint's font metrics, so the span does not change the line height. draw
 * shifts the canvas before drawing. Both methods cache the drawable in a weak reference and fetch
 * it again from ImageSpan.drawable once it has been collected.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

class CenteredImageSpan(context: Context, drawableRes: Int) :
    ImageSpan(context, drawableRes) {
    private var reference: WeakReference<Drawable>? = null

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        var b = reference?.get()
        if (b == null) {
            b = drawable
            reference = WeakReference(b)
        }
        canvas.save()
        val drawable: Drawable = b!!
        // Example: intrinsicHeight 40, descent 10, ascent -30, bottom 100 and bounds.bottom 40
        // give (40-10-30)/2 + 100 - 40 = 60, so the image spans 60 to 100.
        val transY = ((drawable.intrinsicHeight - paint.fontMetricsInt.descent + paint.fontMetricsInt.ascent) / 2 + bottom - drawable.bounds.bottom)
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        var d = reference?.get()
        if (d == null) {
            d = drawable
            reference = WeakReference(d)
        }
        val bounds = d!!.bounds
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            fm.ascent = fmPaint.ascent
            fm.descent = fmPaint.descent
            fm.top = fmPaint.top
            fm.bottom = fmPaint.bottom
        }
        // The width is bounds.right, so it equals the drawable's width only when the bounds start
        // at left 0.
        return bounds.right
    }
}
