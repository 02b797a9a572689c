/*
 * Draws a circular progress ring with a centered percentage label. The constructor reads XML
 * attributes into fields, then setColor and setStrokeWidth copy them into the three paints.
 * onMeasure forces a square size and insets areaRectF by half the stroke width. onDraw paints a
 * faint full ring, then an arc for progress/max starting at the top, then the text.
 * setProgressWithAnimation drives setProgress through ObjectAnimator, and each step redraws.
 */
package ru.obmetra.idabonent.presentation.base.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.DimenRes
import androidx.annotation.Keep
import kotlin.math.roundToInt
import ru.obmetra.idabonent.R

class CustomProgressBarView : View
{
    private var progress: Float = 0f
    // Canvas angles run clockwise from three o'clock, so -90 puts the arc's start at twelve
    // o'clock.
    private val startAngle = -90
    private var strokeWidth = 4f
    private var textSize: Float = 0f
    private var color: Int = Color.BLUE
    private var min = 0
    private var max = 100

    private var areaRectF = RectF()
    private val regularTypeface by lazy {
        Typeface.createFromAsset(context.assets, context.getString(R.string.app_default_font_regular))
    }
    // The paints are built from the default field values before the attributes are read; the
    // constructor then reapplies color and stroke width to them.
    private var backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The background ring uses the same hue at 30% alpha: an opaque 255 becomes 77 (76.5
        // rounded).
        color = adjustAlpha(this@CustomProgressBarView.color, FACTOR_ALPHA)
        style = Paint.Style.STROKE
        strokeWidth = this@CustomProgressBarView.strokeWidth
    }
    private var foregroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@CustomProgressBarView.color
        style = Paint.Style.STROKE
        strokeWidth = this@CustomProgressBarView.strokeWidth
    }
    private var textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@CustomProgressBarView.color
        style = Paint.Style.FILL_AND_STROKE
        textAlign = Paint.Align.CENTER
        typeface = regularTypeface
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Each attribute falls back to the field's current value, so an omitted attribute keeps
        // the default.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomProgressBarView, 0, 0)
        strokeWidth = array.getDimension(R.styleable.CustomProgressBarView_cpbStrokeWidth, strokeWidth)
        progress = array.getFloat(R.styleable.CustomProgressBarView_cpbProgress, progress)
        color = array.getColor(R.styleable.CustomProgressBarView_cpbTint, color)
        min = array.getInt(R.styleable.CustomProgressBarView_cpbMin, min)
        max = array.getInt(R.styleable.CustomProgressBarView_cpbMax, max)
        array.recycle()
        // Text size always comes from this dimension resource; no XML attribute sets it.
        setTextSize(R.dimen.cpb_font_size_text_percent)

        setColor(color)
        setStrokeWidth(strokeWidth)
    }

    fun getColor(): Int = color

    fun setColor(color: Int) {
        this.color = color
        // The faded background color is derived again on every call, so it stays in step with the
        // foreground.
        backgroundPaint.color = adjustAlpha(color, FACTOR_ALPHA)
        foregroundPaint.color = color
        textPaint.color = color
        invalidate()
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        backgroundPaint.strokeWidth = strokeWidth
        foregroundPaint.strokeWidth = strokeWidth
        // A layout pass is requested because areaRectF's inset depends on strokeWidth and is only
        // recomputed during measure and size changes.
        requestLayout()
    }

    // Used by ObjectAnimator through the "progress" property name
    @Keep
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val min = width.coerceAtMost(height)
        setMeasuredDimension(min, min)
        // Insetting by half the stroke keeps the stroke inside the bounds: a 200 px view with a 4
        // px stroke gives a rect from 2 to 198.
        areaRectF.set(strokeWidth / 2, strokeWidth / 2, min - strokeWidth / 2, min - strokeWidth / 2)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        val min = width.coerceAtMost(height)
        areaRectF.set(strokeWidth / 2, strokeWidth / 2, min - strokeWidth / 2, min - strokeWidth / 2)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawOval(areaRectF, backgroundPaint)
        // The sweep is proportional to progress over max: 25 of 100 gives 90°. The label below
        // prints the raw progress, so it matches the arc's percentage only when max is 100.
        val angle = MAX_ANGLE * progress / max
        canvas.drawArc(areaRectF, startAngle.toFloat(), angle, false, foregroundPaint)
        textPaint.apply {
            textSize = this@CustomProgressBarView.textSize
            // Ascent is negative and descent positive, so subtracting their mean moves the
            // baseline until the glyphs are centered vertically.
            val yPos = (canvas.height / 2f - (descent() + ascent()) / 2)
            // The value is rounded to a whole number, so 42.6 shows as "43%".
            canvas.drawText("%.0f%%".format(progress), canvas.width / 2f, yPos, this)
        }
    }

    @Suppress("unused")
    fun setProgressWithAnimation(progress: Float) {
        // Targets the "progress" property over 1500 ms, decelerating toward the end.
        ObjectAnimator.ofFloat(this, "progress", progress).apply {
            duration = 1500
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    // Only alpha is scaled; the red, green and blue channels pass through unchanged.
    fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha = (Color.alpha(color) * factor).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)

        return Color.argb(alpha, red, green, blue)
    }

    fun setTextSize(@DimenRes idRes: Int) {
        textSize = resources.getDimension(idRes)
        invalidate()
    }

    companion object {
        private const val MAX_ANGLE = 360
        private const val FACTOR_ALPHA = 0.3f
    }
}
