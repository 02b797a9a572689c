/*
 * Draws a filled, anti-aliased circle in the primary color, sized to fit the given radius. It is
 * created in code with a radius, so it has no XML constructor.
 */
package ru.obmetra.idabonent.presentation.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.utils.extensions.color

@SuppressLint("ViewConstructor")
class CircleView(
    context: Context,
    val radius: Float
) : View(
    context
) {
    val color by lazy {
        context.color(R.color.color_primary)
    }
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = this@CircleView.color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The centre sits at (radius, radius), so the circle touches the top and left edges.
        canvas.drawCircle(radius, radius, radius, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A radius of 10.5 gives a 21 by 21 view; the size from the parent's specs is replaced and
        // fractions are truncated.
        val diameter = (radius * 2).toInt()
        setMeasuredDimension(diameter, diameter)
    }
}
