/*
 * Paints the capture overlay onto a canvas each frame: four tinted corner-tip bitmaps that fade in
 * and out and, while a boundary is shown, a filled and stroked quadrilateral that slides to each
 * new position. The set methods run a small state machine over DrawState and record start times,
 * start and end shapes, and the fade direction. draw then derives the current alpha and the
 * interpolated shape from those fields and the clock. Canvas width and height are read once at
 * construction, so a resized surface needs a new drawer. Colors come from the settings, and
 * updateSettings reapplies them.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.boundary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.Size
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.mitavik.mobile.uicomponents.R
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Class to draw boundary
 */
internal class BoundaryDrawer(
    private val context: Context,
    wayCanvas: Canvas,
    private var settings: BoundaryViewSettings
) {

    companion object {
        /**
         * Time in ms for a boundary to slide from its start shape to its end shape.
         */
        private val BOUNDARY_WAY_TIME = TimeUnit.MILLISECONDS.toMillis(150L)
        /**
         * Reference time in ms for a full fade of the corner tips between alpha 0 and 1.
         */
        private val CORNERS_TIP_ALPHA_TIME = TimeUnit.MILLISECONDS.toMillis(400L)

        /**
         * Linear interpolation between a and b, rounded to whole pixels. For example, 0.25 between
         * (0,0) and (100,50) gives (25,13), because 12.5 rounds up.
         */
        private fun getWayPoint(wayPercent: Float, a: Point, b: Point): Point {
            return Point(
                Math.round(a.x * (1 - wayPercent) + b.x * wayPercent),
                Math.round(a.y * (1 - wayPercent) + b.y * wayPercent)
            )
        }
    }

    private val boundaryPath = Path()

    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val cornersTipPaint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Not final, because updateSettings reloads it with the new tint.
     */
    private var cornerTipBitmap: Bitmap

    private val cornerTipMargin: Float

    /**
     * Fixed at construction. Used to scale incoming boundaries and to place the rotated corner
     * tips.
     */
    private val canvasWidth: Int = wayCanvas.width
    private val canvasHeight: Int = wayCanvas.height

    private var drawState: DrawState
    private enum class DrawState {
        HIDE_ALL,
        BOUNDARY,
        CORNERS_TIP
    }

    /**
     * The shape that draw last computed. setShowBoundary starts the next slide from it, so a new
     * target picks up where the previous slide stopped.
     */
    private var currentShownBoundary: Boundary? = null
    private var wayBeginBoundary: Boundary? = null
    private var wayEndBoundary: Boundary? = null

    private var wayStartTime: Long = 0L

    /**
     * Fade state shared by draw and the set methods: the direction, the time of the last alpha
     * step, the interval that a full 0 to 1 change is measured against, and the current alpha.
     */
    private var isAppearing: Boolean = false
    private var cornersTipAlphaChangeLastTime: Long = 0L
    private var cornersTipAlphaChangeInterval: Long = 0L
    private var cornersTipAlpha: Float = 0f

    init {
        cornerTipBitmap = loadCornersTipBitmap()
        cornerTipMargin = context.resources.getDimension(R.dimen.uic_corners_tip_margin)

        updatePaintsColor()

        drawState = DrawState.HIDE_ALL
    }

    fun draw(canvas: Canvas) {
        // clear canvas
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val currentTime = System.currentTimeMillis()

        // Each frame alpha moves by elapsed time divided by the interval, in the direction given
        // by isAppearing. For example, after setShowCornersTip from alpha 0 the interval is 400
        // ms, so a 100 ms gap between frames adds 0.25.
        val alphaChangeTotalTime = currentTime - cornersTipAlphaChangeLastTime
        // Reset every frame so that the next step counts only the time since this frame.
        cornersTipAlphaChangeLastTime = currentTime
        val alphaChangePercent = alphaChangeTotalTime.toFloat() / cornersTipAlphaChangeInterval
        if (isAppearing) {
            cornersTipAlpha += alphaChangePercent
        } else {
            cornersTipAlpha -= alphaChangePercent
        }
        // Clamped to 0..1. The fade runs in every state, so the tips are drawn on each frame,
        // possibly at alpha 0.
        cornersTipAlpha = max(0f, min(1f, cornersTipAlpha))
        cornersTipPaint.alpha = (cornersTipAlpha * 255).toInt()

        // draw corner tip
        val top: Int = settings.windowInsets?.systemWindowInsetTop ?: 0
        val bottom: Int = settings.windowInsets?.systemWindowInsetBottom ?: 0
        val left: Int = settings.windowInsets?.systemWindowInsetLeft ?: 0
        val right: Int = settings.windowInsets?.systemWindowInsetRight ?: 0
        // Missing windowInsets count as 0. The first tip sits at the top-left, offset by the left
        // and top insets plus the margin.
        canvas.drawBitmap(cornerTipBitmap, left + cornerTipMargin, top + cornerTipMargin, cornersTipPaint)
        canvas.save()
        // Rotating 90° and then shifting by the width maps a local point (x, y) to screen (width −
        // y, x). This copy therefore lands in the top-right corner, with x measured from the top
        // edge and y from the right edge.
        canvas.rotate(90f)
        canvas.translate(0f, -canvasWidth.toFloat())
        canvas.drawBitmap(cornerTipBitmap, top + cornerTipMargin, right + cornerTipMargin, cornersTipPaint)
        canvas.restore()
        canvas.save()
        // Maps (x, y) to (width − x, height − y), so this copy lands in the bottom-right corner,
        // offset from the right and bottom edges.
        canvas.rotate(180f)
        canvas.translate(-canvasWidth.toFloat(), -canvasHeight.toFloat())
        canvas.drawBitmap(cornerTipBitmap, right + cornerTipMargin, bottom + cornerTipMargin, cornersTipPaint)
        canvas.restore()
        canvas.save()
        // Maps (x, y) to (y, height − x), so this copy lands in the bottom-left corner, offset
        // from the bottom and left edges.
        canvas.rotate(270f)
        canvas.translate(-canvasHeight.toFloat(), 0f)
        canvas.drawBitmap(cornerTipBitmap, bottom + cornerTipMargin, left + cornerTipMargin, cornersTipPaint)
        canvas.restore()

        if (drawState == DrawState.BOUNDARY) {
            // way boundary
            val wayTime = (System.currentTimeMillis() - wayStartTime).toFloat()
            // Fraction of the slide completed, capped at 1 so the shape stops at wayEndBoundary.
            // For example, 75 ms into the slide gives 0.5.
            val wayPercent = min(1f, wayTime / BOUNDARY_WAY_TIME)

            val b1 = wayBeginBoundary
            val b2 = wayEndBoundary
            currentShownBoundary =
                    if (b1 == null || b2 == null) {
                        null
                    } else {
                        Boundary(
                            topLeft = getWayPoint(wayPercent, b1.topLeft, b2.topLeft),
                            topRight = getWayPoint(wayPercent, b1.topRight, b2.topRight),
                            bottomLeft = getWayPoint(wayPercent, b1.bottomLeft, b2.bottomLeft),
                            bottomRight = getWayPoint(wayPercent, b1.bottomRight, b2.bottomRight)
                        )
                    }

            // draw boundary
            val boundary: Boundary = currentShownBoundary ?: return
            // Corners are visited in perimeter order so the outline does not cross itself. The
            // fill is drawn first and the stroke on top of it.
            boundaryPath.let {
                it.reset()

                it.moveTo(boundary.topLeft.x.toFloat(), boundary.topLeft.y.toFloat())
                it.lineTo(boundary.topRight.x.toFloat(), boundary.topRight.y.toFloat())
                it.lineTo(boundary.bottomRight.x.toFloat(), boundary.bottomRight.y.toFloat())
                it.lineTo(boundary.bottomLeft.x.toFloat(), boundary.bottomLeft.y.toFloat())
                it.lineTo(boundary.topLeft.x.toFloat(), boundary.topLeft.y.toFloat())

                canvas.drawPath(it, fillPaint)
                canvas.drawPath(it, strokePaint)
            }
        }
    }

    /**
     * Tints the drawable with the captureColor resource and renders it at its intrinsic size into
     * a new ARGB_8888 bitmap. error() throws IllegalStateException if the drawable cannot be
     * loaded.
     */
    private fun loadCornersTipBitmap() : Bitmap {
        val imageResourceId = R.drawable.uic_ic_corners_tip
        val imageColorResourceId = settings.captureColor
        val drawable: Drawable = ContextCompat.getDrawable(context, imageResourceId)
            ?: error("Can't load corners tip")
        drawable.setTint(ContextCompat.getColor(context, imageColorResourceId))
        val cornerTipBitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val bitmapCanvas = Canvas(cornerTipBitmap)
        drawable.setBounds(0, 0, bitmapCanvas.width, bitmapCanvas.height)
        drawable.draw(bitmapCanvas)
        return cornerTipBitmap
    }

    @WorkerThread
    fun setHideAll() {
        when (drawState) {
            DrawState.HIDE_ALL,
            DrawState.BOUNDARY -> {
                drawState = DrawState.HIDE_ALL
            }
            DrawState.CORNERS_TIP -> {
                cornersTipAlphaChangeLastTime = System.currentTimeMillis()
                cornersTipAlphaChangeInterval = (CORNERS_TIP_ALPHA_TIME * cornersTipAlpha).toLong()
                isAppearing = false
                drawState = DrawState.HIDE_ALL
            }
        }
    }

    @WorkerThread
    fun setShowBoundary(boundaryData: BoundaryData) {
        // The incoming boundary is scaled once to this canvas's size before it is stored as a
        // slide target.
        val scaledBoundaryData: Boundary = BoundaryScaler.scaleBoundary(boundaryData, Size(canvasWidth, canvasHeight))
        when (drawState) {
            DrawState.HIDE_ALL -> {
                // From HIDE_ALL the start and end shapes are equal, so the boundary appears in
                // place without sliding.
                wayBeginBoundary = scaledBoundaryData
                wayEndBoundary = scaledBoundaryData
                wayStartTime = System.currentTimeMillis()

                drawState = DrawState.BOUNDARY
            }
            DrawState.BOUNDARY -> {
                // The slide starts from the last drawn mid-slide shape. It falls back to the
                // target when no frame has been drawn yet.
                wayBeginBoundary = currentShownBoundary ?: scaledBoundaryData
                wayEndBoundary = scaledBoundaryData
                wayStartTime = System.currentTimeMillis()

                drawState = DrawState.BOUNDARY
            }
            DrawState.CORNERS_TIP -> {
                // The tips start fading out while the boundary appears in place.
                wayBeginBoundary = scaledBoundaryData
                cornersTipAlphaChangeLastTime = System.currentTimeMillis()
                cornersTipAlphaChangeInterval = (CORNERS_TIP_ALPHA_TIME * cornersTipAlpha).toLong()
                isAppearing = false
                wayEndBoundary = scaledBoundaryData
                wayStartTime = System.currentTimeMillis()

                drawState = DrawState.BOUNDARY
            }
        }
    }

    @WorkerThread
    fun setShowCornersTip() {
        when (drawState) {
            DrawState.HIDE_ALL,
            DrawState.BOUNDARY -> {
                cornersTipAlphaChangeLastTime = System.currentTimeMillis()
                cornersTipAlphaChangeInterval = (CORNERS_TIP_ALPHA_TIME * (1f - cornersTipAlpha)).toLong()
                isAppearing = true
                drawState = DrawState.CORNERS_TIP
            }
            DrawState.CORNERS_TIP -> {
                drawState = DrawState.CORNERS_TIP
            }
        }
    }

    private fun updatePaintsColor() {
        // captureColor is a color resource id. The stroke uses the color as is, while the fill
        // keeps its RGB at alpha 255 × 0.32, truncated to 81.
        val colorId = settings.captureColor

        val color = ContextCompat.getColor(context, colorId)
        strokePaint.color = color

        val fullFilledAlpha = 0.32f
        val alpha = (255 * fullFilledAlpha).toInt()
        fillPaint.color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Rebuilds the paints and the tip bitmap so that a new captureColor takes effect on the next
     * frame. The canvas size stays as it was at construction.
     */
    fun updateSettings(settings: BoundaryViewSettings) {
        this.settings = settings

        updatePaintsColor()
        cornerTipBitmap = loadCornersTipBitmap()
    }

}
