/*
 * Draws a promo-code badge: a rounded background bar, an icon with a blurred outer shadow on the
 * left, the code text centred over the icon, and a white description to the icon's right.
 * setPromocode stores both strings and asks for a new layout. onMeasure then sizes the view from
 * the icon's intrinsic size and the description's text bounds. onSizeChanged rasterises the icon
 * and its alpha mask, and onDraw places everything around the view's vertical middle. onDraw
 * dereferences both bitmaps with !!, so it depends on onSizeChanged having run first.
 */
package ru.obmetra.idabonent.presentation.feature.tariff.fragment.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.utils.extensions.color
import ru.obmetra.idabonent.presentation.utils.extensions.drawableByRes

class PromocodeTariffView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val density by lazy {
        context.resources.displayMetrics.density
    }

    private val marginShadowBitmap by lazy {
        density * 5f
    }

    private val marginTopBottomBitmap by lazy {
        resources.getDimensionPixelSize(R.dimen.top_bottom_margin)
    }

    private val marginTopBottomBackground by lazy {
        resources.getDimensionPixelSize(R.dimen.start_end_margin)
    }

    private val textSize by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
    }

    private val backgroundPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.color(R.color.color_primary)
            style = Paint.Style.FILL
        }
    }

    private val shadowPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.color(R.color.salem_20_percent)
            style = Paint.Style.FILL
            maskFilter = BlurMaskFilter(density * 10f, BlurMaskFilter.Blur.OUTER)
        }
    }

    private var bitmap: Bitmap? = null
    private var bitmapShadow: Bitmap? = null
    internal val backgroundPath = Path()
    internal val backgroundRoundCorners = FloatArray(8)
    internal val drawable = context.drawableByRes(R.drawable.ic_promocode)
    internal lateinit var textPromocodePaint: TextPaint
    internal lateinit var textDescriptionPaint: TextPaint
    internal var textPromocodeOffset = 0f
    internal var textDescriptionOffset = 0f
    internal val textPromocodeBounds = Rect()
    internal val textDescriptionBounds = Rect()
    internal var textPromocode = ""
    internal var textDescription = ""

    init {
        // Software rendering is needed because BlurMaskFilter, used by shadowPaint, is not applied
        // under hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        (density * 5f).run {
            // The eight values are x and y radii for the four corners, so every corner gets the
            // same 5dp circular radius.
            backgroundRoundCorners[0] = this
            backgroundRoundCorners[1] = this
            backgroundRoundCorners[2] = this
            backgroundRoundCorners[3] = this
            backgroundRoundCorners[4] = this
            backgroundRoundCorners[5] = this
            backgroundRoundCorners[6] = this
            backgroundRoundCorners[7] = this
        }

        textPromocodePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPromocodePaint.color = ContextCompat.getColor(context, R.color.color_primary)
        textPromocodePaint.textSize = textSize

        // Baseline offset that vertically centres the text around a given y
        val textPromocodeVerticalSpace = textPromocodePaint.descent() - textPromocodePaint.ascent()
        // For example, with ascent -10 and descent 3 the space is 13 and the offset is 3.5.
        // Drawing the baseline at y + 3.5 puts the glyph box from y - 6.5 to y + 6.5.
        textPromocodeOffset = textPromocodeVerticalSpace / 2 - textPromocodePaint.descent()

        textDescriptionPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textDescriptionPaint.color = Color.WHITE
        textDescriptionPaint.textSize = textSize

        val textDescriptionVerticalSpace =
            textDescriptionPaint.descent() - textDescriptionPaint.ascent()
        textDescriptionOffset = textDescriptionVerticalSpace / 2 - textDescriptionPaint.descent()
    }

    /**
     * Renders the drawable at its intrinsic size, not the view's size, into an ARGB bitmap that
     * onDraw uses as the icon.
     */
    private fun getBitmap(): Bitmap {
        var bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap as Bitmap)
        drawable.bounds = Rect(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    fun setPromocode(textPromocode: String, textDescription: String) {
        this.textPromocode = textPromocode
        this.textDescription = textDescription

        // A layout pass is needed because the measured width depends on the description's text
        // width.
        requestLayout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        bitmap = getBitmap()

        // The alpha-only copy takes its colour from shadowPaint when drawn, so the shadow follows
        // the icon's exact shape.
        bitmapShadow = bitmap?.extractAlpha()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        textDescriptionPaint.getTextBounds(textDescription, 0, textDescription.length, textDescriptionBounds)
        textPromocodePaint.getTextBounds(textPromocode, 0, textPromocode.length, textPromocodeBounds)

        // Width is two bitmap margins plus the icon width plus the description width. Height is
        // the icon height plus a 5dp shadow margin above and below. The incoming measure specs are
        // not consulted.
        setMeasuredDimension(
            marginTopBottomBitmap * 2 + drawable.intrinsicWidth + textDescriptionBounds.width(),
            drawable.intrinsicHeight + marginShadowBitmap.toInt() * 2
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val middleHeight = height / 2f
        val middleViewHeightHalf = bitmap!!.height / 2f

        // The band is the view height minus marginTopBottomBackground, centred. For example,
        // height 60 with margin 16 gives 8 to 52, and each edge is then pulled in by the shadow
        // margin.
        val backgroundStartY = middleHeight - (height - marginTopBottomBackground) / 2f
        val backgroundEndY = middleHeight + (height - marginTopBottomBackground) / 2f
        backgroundPath.reset()
        backgroundPath.addRoundRect(
            0f,
            backgroundStartY + marginShadowBitmap,
            this.width.toFloat(),
            backgroundEndY - marginShadowBitmap,
            backgroundRoundCorners,
            Path.Direction.CW
        )
        canvas.drawPath(backgroundPath, backgroundPaint)

        // The shadow goes at the icon's exact position before the icon. The OUTER blur only paints
        // outside the shape, so it shows as a halo around the icon.
        canvas.drawBitmap(
            bitmapShadow!!,
            marginTopBottomBitmap / 2f,
            middleHeight - middleViewHeightHalf,
            shadowPaint
        )
        canvas.drawBitmap(
            bitmap!!,
            marginTopBottomBitmap / 2f,
            middleHeight - middleViewHeightHalf,
            null
        )
        // Centres the code on the icon, whose left edge is at margin / 2. For example, with icon
        // 40, text 20 and margin 16, x = 20 - 2 = 18, so the text spans 18 to 38 around the icon
        // centre 28.
        canvas.drawText(
            textPromocode,
            (bitmap!!.width / 2f) - ((textPromocodeBounds.width() - marginTopBottomBitmap) / 2f),
            middleHeight + textPromocodeOffset,
            textPromocodePaint
        )
        // The icon ends at margin / 2 + icon width, so the description starts half a margin to the
        // right of it.
        canvas.drawText(
            textDescription,
            bitmap!!.width + marginTopBottomBitmap.toFloat(),
            middleHeight + textDescriptionOffset,
            textDescriptionPaint
        )
    }
}
