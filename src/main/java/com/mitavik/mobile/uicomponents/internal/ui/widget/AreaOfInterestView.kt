/*
 * Draws a dimmed overlay over everything outside a rectangular area of interest and lets the user
 * resize that area by dragging its corners. An area can be requested as the whole view, as a pair
 * of aspect ratios per orientation, or as a saved size. While the view has no size the request
 * waits in areaOfInterest and is resolved in onSizeChanged; otherwise it becomes
 * areaOfInterestRect at once. Each of these paths runs the rect through normalizeAreaOfInterest to
 * enforce the minimum size and the margins. Touch handling edits areaOfInterestRect in place,
 * mirroring the dragged corner through the view centre, and reports through Listener with rects
 * offset into the parent's coordinates.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Region
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.ui.isZeroSize
import com.mitavik.mobile.uicomponents.internal.utils.SdkVersionUtils
import kotlin.math.min

/**
 * The View that renders and handles behavior of area of interest
 */

class AreaOfInterestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Area of interest in this view's coordinates; the UI rects passed out are offset by the view's position.
    private var areaOfInterestRect: Rect? = null
    // Delayed saving AoI when view's size is zero
    private var areaOfInterest: AreaOfInterest? = null

    // Indicate that some initial values in variable areaOfInterestRect are inverted.
    private var shouldInvert = false

    private var listener: Listener? = null

    private val fillColor: Int = ContextCompat.getColor(context, R.color.uic_dc_area_of_interest_fill)
    /**
     * Pixel half-size of the square around a touch-down point that must contain a corner for that
     * corner to be grabbed.
     */
    private val touchAreaRadius: Int
    /**
     * Smallest width and height, in pixels, that normalizeAreaOfInterest lets the area shrink to.
     */
    private val areaMinSize: Int

    /**
     * Insets from each view edge that the area is clamped inside by normalizeAreaOfInterest and
     * snapped to when a touch ends.
     */
    private val areaMoveMargin = Rect()
    private var activePointerId: Int = MotionEvent.INVALID_POINTER_ID
    private var activeCorner: Corner? = null

    /**
     * Scratch objects reused on every touch event and draw so these paths allocate nothing.
     */
    private val lastDragPoint = PointF()
    private val currentPoint = PointF()
    private val deltaPoint = Point()
    private val deltaRect = Rect()
    private val touchRect = Rect()

    /**
     * 192dp converted to pixels and then quartered; at a density of 2 this is 384 / 4 = 96px,
     * giving bands 192px tall centred on the area's top and bottom edges.
     */
    @Px
    private val quarterGestureExclusionHeight =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 192f, resources.displayMetrics).toInt() / 4
    private val topGestureExclusionRect = Rect()
    private val bottomGestureExclusionRect = Rect()
    private val gestureExclusionRects: ArrayList<Rect> = ArrayList()

    init {
        touchAreaRadius = resources.getDimensionPixelSize(R.dimen.uic_dc_area_of_interest_stroke_touch_radius)
        areaMinSize = resources.getDimensionPixelSize(R.dimen.uic_dc_area_of_interest_stroke_min_size)
    }

    /**
     * Largest allowed area, the view inset by areaMoveMargin, offset into parent coordinates; sent
     * to the listener when there is no pending area to resolve.
     */
    private val uiAreaOfInterestMax: Rect
        get() = getUiAreaOfInterestInternal(
            Rect(
                areaMoveMargin.left,
                areaMoveMargin.top,
                width - areaMoveMargin.right,
                height - areaMoveMargin.bottom
            )
        )

    /**
     * With no size yet only the request is stored; otherwise the full view is normalized into the
     * margins and redrawn. shouldInvert is set because a full-view area keeps its aspect ratio
     * flipped across orientations.
     */
    fun setMaximumAreaOfInterest() {
        if (isZeroSize) {
            areaOfInterest = AreaOfInterest.Maximum
        } else {
            shouldInvert = true
            val maximumRect = Rect(0, 0, width, height)
            normalizeAreaOfInterest(maximumRect)
            areaOfInterestRect = maximumRect
            invalidate()
        }
    }

    /**
     * Ratios are width divided by height of the area, one for each device orientation; the one
     * matching the current orientation is applied now or, if the view has no size, after
     * onSizeChanged.
     */
    fun setAreaOfInterest(aspectRatioPortrait: Float, aspectRatioLandscape: Float) {
        if (isZeroSize) {
            areaOfInterest = AreaOfInterest.AspectRatio(
                aspectRatioPortrait,
                aspectRatioLandscape
            )
        } else {
            val areaOfInterestAspectRatioRect = calculateAreaOfInterest(aspectRatioPortrait, aspectRatioLandscape)
            normalizeAreaOfInterest(areaOfInterestAspectRatioRect)
            areaOfInterestRect = areaOfInterestAspectRatioRect
            invalidate()
        }
    }

    /**
     * Restores an area from a size saved by calculateAreaOfInterestOriented, deferring it the same
     * way when the view has no size.
     */
    fun setAreaOfInterestOriented(areaOriented: AreaOfInterest.Oriented) {
        if (isZeroSize) {
            areaOfInterest = areaOriented
        } else {
            val areaOfInterestOrientedRect = calculateAreaOfInterestFromOriented(areaOriented)
            normalizeAreaOfInterest(areaOfInterestOrientedRect)
            areaOfInterestRect = areaOfInterestOrientedRect
            invalidate()
        }
    }

    /**
     * Fits the largest centred rect of the current ratio into the view. Example with a 1080x1920
     * view and ratio 1.0: areaPortrait is 1080, below 1920, so the gap is 420 and the rect is (0,
     * 420, 1080, 1500). With ratio 0.5, areaPortrait is 2160, so areaLandscape 960 is used, the
     * gap is 60 and the rect is (60, 0, 1020, 1920).
     */
    private fun calculateAreaOfInterest(portrait: Float, landscape: Float): Rect {
        // Inversion is recorded only when the two ratios lie on opposite sides of 1, one taller
        // than wide and the other wider than tall.
        shouldInvert = (portrait > 1 && landscape < 1) || (portrait < 1 && landscape > 1)
        val currentAspectRatio = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait
        } else {
            landscape
        }

        // areaW < W <-> W / area_aspect_ratio_current < H <-> H * area_aspect_ratio_current < W
        val areaPortrait = (width / currentAspectRatio).toInt()
        val areaLandscape = (height * currentAspectRatio).toInt()
        return if (areaPortrait < height) {
            // (H - areaPortrait) / 2 -> middle gap of free space of area between unused screen area vertically.
            val rectTopBottomBound = (height - areaPortrait) / 2
            Rect(0, rectTopBottomBound, width, height - rectTopBottomBound)
        } else { // (W - areaLandscape) / 2 -> middle gap of free space of area between unused screen area horizontally.
            val rectLeftRightBound = (width - areaLandscape) / 2
            Rect(rectLeftRightBound, 0, width - rectLeftRightBound, height)
        }
    }

    /**
     * Centres a rect of the saved size in the view. Example: 600x900 saved in portrait with
     * shouldInvert, now a 1920x1080 landscape view, swaps to 900x600, gaps 510 and 240, rect (510,
     * 240, 1410, 840).
     */
    private fun calculateAreaOfInterestFromOriented(areaOriented: AreaOfInterest.Oriented): Rect {
        shouldInvert = areaOriented.shouldInvert
        val currentOrientation = resources.configuration.orientation
        val exactWidth: Int
        val exactHeight: Int

        // The swapped size is not clamped to the view; only the unswapped branch uses min, and
        // later normalization clamps the rest.
        if (areaOriented.shouldInvert && areaOriented.orientation != currentOrientation) {
            exactWidth = areaOriented.height
            exactHeight = areaOriented.width
        } else {
            exactWidth = min(width, areaOriented.width)
            exactHeight = min(height, areaOriented.height)
        }
        // horizontalGap -> width of free space of area between unused screen area horizontally.
        val horizontalGap = (width - exactWidth) / 2
        // verticalGap -> width of free space of area between unused screen area vertically.
        val verticalGap = (height - exactHeight) / 2
        return Rect(horizontalGap, verticalGap, width - horizontalGap, height - verticalGap)
    }

    /**
     * Snapshots the current area's size, inversion flag and orientation so it can later be
     * restored with setAreaOfInterestOriented. The snapshot also replaces areaOfInterest, so the
     * next onSizeChanged rebuilds from it. Returns null with no area, and with a zero-size view it
     * also clears areaOfInterest.
     */
    fun calculateAreaOfInterestOriented(): AreaOfInterest.Oriented? {
        return areaOfInterestRect?.let {
            val oriented = if (!isZeroSize) {
                AreaOfInterest.Oriented(it.width(), it.height(), shouldInvert, resources.configuration.orientation)
            } else {
                null
            }
            areaOfInterest = oriented
            oriented
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Only gates onTouchEvent; drawing and the setters keep working while disabled.
     */
    fun setEnabledState(isEnabled: Boolean) {
        touchEnabled = isEnabled
    }

    /**
     * Current area in the parent's coordinates, or null before any area exists.
     */
    val uiAreaOfInterest: Rect? get() {
        return areaOfInterestRect?.let { getUiAreaOfInterestInternal(it) }
    }

    /**
     * Shifts by the view's x and y, which include its position and translation, truncated to whole
     * pixels.
     */
    private fun getUiAreaOfInterestInternal(rect: Rect) =
        Rect(rect.left + x.toInt(), rect.top + y.toInt(), rect.right + x.toInt(), rect.bottom + y.toInt())

    /**
     * Reflects a point through the view centre, so dragging one corner moves the opposite corner
     * symmetrically and the area stays centred.
     */
    private fun mirror(x: Int, y: Int) = width - x to height - y

    /**
     * Edits the rect in place. Minimum size comes first by recentring in the view, e.g. width 150
     * with areaMinSize 200 in a 1080px view gives left 440 and right 640; the margin clamps then
     * run and may shrink it again.
     */
    private fun normalizeAreaOfInterest(areaRect: Rect) {
        if (areaRect.width() < areaMinSize) {
            areaRect.left = (width - areaMinSize) / 2
            areaRect.right = areaRect.left + areaMinSize
        }
        if (areaRect.height() < areaMinSize) {
            areaRect.top = (height - areaMinSize) / 2
            areaRect.bottom = areaRect.top + areaMinSize
        }
        if (areaRect.left < areaMoveMargin.left) {
            areaRect.left = areaMoveMargin.left
        }
        if (areaRect.right > width - areaMoveMargin.right) {
            areaRect.right = width - areaMoveMargin.right
        }
        if (areaRect.top < areaMoveMargin.top) {
            areaRect.top = areaMoveMargin.top
        }
        if (areaRect.bottom > height - areaMoveMargin.bottom) {
            areaRect.bottom = height - areaMoveMargin.bottom
        }
    }

    override fun onDraw(canvas: Canvas) {
        val areaRect = areaOfInterestRect ?: return

        // Gesture exclusion rects exist only from Android Q on. Each band spans the full width and
        // straddles one horizontal edge of the area, keeping system gestures from taking corner
        // drags there.
        if (SdkVersionUtils.hasAndroidQ()) {
            gestureExclusionRects.run {
                clear()
                val top = areaRect.top - quarterGestureExclusionHeight
                topGestureExclusionRect.set(0, top, width, areaRect.top + quarterGestureExclusionHeight)
                add(topGestureExclusionRect)
                val bottom = areaRect.bottom - quarterGestureExclusionHeight
                bottomGestureExclusionRect.set(0, bottom, width, areaRect.bottom + quarterGestureExclusionHeight)
                add(bottomGestureExclusionRect)
                // The same list and rects are reassigned on every draw so they follow the area as
                // it moves.
                systemGestureExclusionRects = this
            }
        }

        // Clipping away the area before drawColor fills only the surroundings, leaving the area
        // itself uncovered.
        canvas.clipRect(areaRect, Region.Op.DIFFERENCE)
        canvas.drawColor(fillColor)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Still no usable size, so any pending request stays pending for a later call.
        if (isZeroSize) return

        // The pending request is not cleared after resolving, so each later size change rebuilds
        // the area from it.
        areaOfInterest?.let {
            val delayedAreaRect =
                when (it) {
                    is AreaOfInterest.Oriented -> calculateAreaOfInterestFromOriented(it)
                    is AreaOfInterest.Maximum -> {
                        // Unlike setMaximumAreaOfInterest, the full-view rect is built here
                        // directly and normalized below.
                        shouldInvert = true
                        Rect(0, 0, width, height)
                    }
                    is AreaOfInterest.AspectRatio -> {
                        calculateAreaOfInterest(it.portrait, it.landscape)
                    }
                }

            normalizeAreaOfInterest(delayedAreaRect)
            areaOfInterestRect = delayedAreaRect
            val currentListener = listener
            // With a listener it gets the resolved rect and the method ends; otherwise control
            // falls to the last line, where the null listener makes it a no-op.
            if (currentListener != null) {
                currentListener.onDelayedAreaCalculated(it, getUiAreaOfInterestInternal(delayedAreaRect))
                return
            }
        }

        // Reached with no pending request, reporting null and the largest allowed area.
        listener?.onDelayedAreaCalculated(areaOfInterest, uiAreaOfInterestMax)
    }

    private var touchEnabled = true
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the gesture to views beneath when there is no area yet or touch
        // is off.
        if (areaOfInterestRect == null || !touchEnabled) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val pointerIndex = event.actionIndex
                lastDragPoint.x = event.getX(pointerIndex)
                lastDragPoint.y = event.getY(pointerIndex)
                activePointerId = event.getPointerId(pointerIndex)

                areaOfInterestRect?.let { aoi ->
                    val centerX = lastDragPoint.x.toInt()
                    touchRect.apply {
                        left = centerX - touchAreaRadius
                        right = centerX + touchAreaRadius
                    }
                    val centerY = lastDragPoint.y.toInt()
                    touchRect.apply {
                        top = centerY - touchAreaRadius
                        bottom = centerY + touchAreaRadius
                    }

                    // Corners are checked in this order, so when the touch square covers more than
                    // one, as in a small area, the earlier one wins.
                    activeCorner = when {
                        touchRect.contains(aoi.left, aoi.top) -> Corner.TOP_LEFT
                        touchRect.contains(aoi.right, aoi.top) -> Corner.TOP_RIGHT
                        touchRect.contains(aoi.left, aoi.bottom) -> Corner.BOTTOM_LEFT
                        touchRect.contains(aoi.right, aoi.bottom) -> Corner.BOTTOM_RIGHT
                        else -> null
                    }
                }
                activeCorner?.let { listener?.onChangeStarted() }
                // Returning false for the down event means this view gets no further events of the
                // gesture.
                if (activeCorner == null) return false
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(activePointerId)
                currentPoint.x = event.getX(pointerIndex)
                currentPoint.y = event.getY(pointerIndex)

                areaOfInterestRect?.let {
                    // Deltas are truncated to whole pixels while lastDragPoint keeps the exact
                    // position, so moves under 1px per event are dropped, e.g. 0.6px steps never
                    // move the edge.
                    deltaPoint.x = (currentPoint.x - lastDragPoint.x).toInt()
                    deltaPoint.y = (currentPoint.y - lastDragPoint.y).toInt()

                    // An outward step is blocked while the finger is still inside the dragged
                    // edge, e.g. for TOP_LEFT moving left while right of it.left. The edge thus
                    // waits for the finger after a clamp instead of running ahead, and a hit on
                    // either axis drops the whole step.
                    val preventMove = when (activeCorner) {
                        Corner.TOP_LEFT -> currentPoint.x > it.left && deltaPoint.x < 0 ||
                                currentPoint.y > it.top && deltaPoint.y < 0
                        Corner.TOP_RIGHT -> currentPoint.x < it.right && deltaPoint.x > 0 ||
                                currentPoint.y > it.top && deltaPoint.y < 0
                        Corner.BOTTOM_LEFT -> currentPoint.x > it.left && deltaPoint.x < 0 ||
                                currentPoint.y < it.bottom && deltaPoint.y > 0
                        Corner.BOTTOM_RIGHT -> currentPoint.x < it.right && deltaPoint.x > 0 ||
                                currentPoint.y < it.bottom && deltaPoint.y > 0
                        else -> false
                    }
                    if (!preventMove) {
                        when (activeCorner) {
                            Corner.TOP_LEFT -> {
                                it.left += deltaPoint.x
                                it.top += deltaPoint.y
                                val point = mirror(it.left, it.top)
                                it.right = point.first
                                it.bottom = point.second
                            }
                            Corner.TOP_RIGHT -> {
                                it.right += deltaPoint.x
                                it.top += deltaPoint.y
                                val point = mirror(it.right, it.top)
                                it.left = point.first
                                it.bottom = point.second
                            }
                            Corner.BOTTOM_LEFT -> {
                                it.left += deltaPoint.x
                                it.bottom += deltaPoint.y
                                val point = mirror(it.left, it.bottom)
                                it.right = point.first
                                it.top = point.second
                            }
                            Corner.BOTTOM_RIGHT -> {
                                it.right += deltaPoint.x
                                it.bottom += deltaPoint.y
                                val point = mirror(it.right, it.bottom)
                                it.left = point.first
                                it.top = point.second
                            }
                            null -> { }
                        }

                        it.left += deltaRect.left
                        it.top += deltaRect.top
                        it.right += deltaRect.right
                        it.bottom += deltaRect.bottom
                    }

                    // Runs even for blocked steps, keeping the area within the minimum size and
                    // margins after every move.
                    normalizeAreaOfInterest(it)
                    listener?.onChanged(getUiAreaOfInterestInternal(it))
                }
                invalidate()
                // Updated whether or not the step was applied, so a blocked step is not replayed
                // on the next event.
                lastDragPoint.x = currentPoint.x
                lastDragPoint.y = currentPoint.y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                var areaAdjusted = false
                areaOfInterestRect?.let {
                    // Snaps an axis to the full span between the margins when its near edge ends
                    // within 5% of the view size of the margin, e.g. within 54px in a 1080px wide
                    // view; the mirrored edge goes with it.
                    if (it.left - areaMoveMargin.left < width * 0.05f) {
                        it.left = areaMoveMargin.left
                        it.right = width - areaMoveMargin.right
                        areaAdjusted = true
                    }
                    if (it.top - areaMoveMargin.top < height * 0.05f) {
                        it.top = areaMoveMargin.top
                        it.bottom = height - areaMoveMargin.bottom
                        areaAdjusted = true
                    }
                    if (areaAdjusted) {
                        normalizeAreaOfInterest(it)
                        // The listener receives the stored areaOfInterest, which can be null or an
                        // earlier request, along with the snapped rect.
                        listener?.onDelayedAreaCalculated(areaOfInterest, getUiAreaOfInterestInternal(it))
                        invalidate()
                    }
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID
                listener?.onChangeEnded()
            }

            // When the tracked finger lifts, tracking moves to the other of the first two pointers
            // and lastDragPoint resets to it, so the next delta does not jump.
            MotionEvent.ACTION_POINTER_UP -> {
                val actionIndex = event.actionIndex
                if (event.getPointerId(actionIndex) == activePointerId) {
                    val newIndex = if (actionIndex == 0) 1 else 0
                    lastDragPoint.x = event.getX(newIndex)
                    lastDragPoint.y = event.getY(newIndex)
                    activePointerId = event.getPointerId(newIndex)
                }
            }

            else -> return false
        }
        return true
    }

    /**
     * Callbacks run on the touch path in the order started, changed per move, ended; rects are in
     * the parent's coordinates.
     */
    interface Listener {
        fun onChangeStarted()
        fun onChanged(areaOfInterest: Rect)
        fun onChangeEnded()

        /*
            Called when the area is calculated once the view gets its size,
            or when the area snaps to the margins at the end of a touch.
         */
        fun onDelayedAreaCalculated(areaOfInterest: AreaOfInterest?, areaOfInterestRect: Rect)
    }

    enum class Corner {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    /**
     * Describes an area request that can be resolved once the view has a size.
     */
    sealed class AreaOfInterest {
        class AspectRatio(
            val portrait: Float,
            val landscape: Float
        ) : AreaOfInterest()

        /**
         * orientation is a Configuration orientation value, compared with the current one to
         * decide whether width and height are swapped.
         */
        class Oriented(
            val width: Int,
            val height: Int,
            val shouldInvert: Boolean,
            val orientation: Int
        ) : AreaOfInterest()

        object Maximum : AreaOfInterest()
    }
}
