/*
 * Draws a list of Graphic objects over a camera preview and maps image coordinates into view
 * coordinates. Callers give the preview size through setInfo and then add graphics. On each draw,
 * under the lock, the overlay computes the scale and crop offsets if they are not yet set and then
 * draws each graphic. Graphics convert their own coordinates through translateX, translateY and
 * translateRect. Front mode mirrors X across the view width.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.View

import ru.obmetra.idabonent.presentation.base.delegate.weak

class GraphicOverlay : View {

    /**
     * Guards the graphics list in add, clear and onDraw, so a frame is never drawn while the list
     * is being changed.
     */
    private val lock = Any()

    private var previewWidth = 0
    private var previewHeight = 0

    private val transformationMatrix = Matrix()
    private var scaleFactor = 1.0f
    private var postScaleWidthOffset = 0f
    private var postScaleHeightOffset = 0f

    var isFrontMode = false

    /**
     * Starts true and is cleared by the first successful transformation update, so scale and
     * offsets are computed once.
     */
    private var isNeedUpdate = true

    private val graphics = mutableListOf<Graphic>()

    abstract class Graphic(overlay: GraphicOverlay) {

        val overlay by weak(overlay)

        val context: Context = overlay.context

        abstract fun draw(canvas: Canvas)

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun add(graphic: Graphic) {
        synchronized(lock) { graphics.add(graphic) }
    }

    fun all(): List<Graphic> = graphics

    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    /**
     * The transformation is updated inside the lock so that graphics never draw with half-set
     * offsets.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            updateTransformationIfNeeded()
            for (graphic in graphics) { graphic.draw(canvas) }
        }
    }

    /**
     * In portrait the camera size is swapped to match the view's orientation, so Size(640, 480)
     * gives previewWidth 480 and previewHeight 640.
     */
    fun setInfo(size: Size) {
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            previewWidth = size.height
            previewHeight = size.width
        } else {
            previewWidth = size.width
            previewHeight = size.height
        }
    }

    /**
     * In front mode translateX reverses the order of the edges, so min and max restore left ≤
     * right. With width 1080 and scale 1, edges 10 and 50 map to 1070 and 1030, which gives left
     * 1030 and right 1070.
     */
    fun translateRect(rect: Rect): RectF {
        val rectF = RectF(rect)
        val left = translateX(rectF.left)
        val right = translateX(rectF.right)
        rectF.left = Math.min(left, right)
        rectF.top = translateY(rectF.top)
        rectF.right = Math.max(left, right)
        rectF.bottom = translateY(rectF.bottom)
        return rectF
    }

    fun translateX(x: Float): Float {
        val scaledX = x * scaleFactor - postScaleWidthOffset
        // Mirrors around the view width so a front-camera image matches what the user sees.
        return if (isFrontMode) width - scaledX else scaledX
    }

    fun translateY(y: Float) = y * scaleFactor - postScaleHeightOffset

    fun updateTransformationIfNeeded() {
        // Does nothing until setInfo has given a positive preview size.
        takeIf { isNeedUpdate && previewWidth > 0 && previewHeight > 0 }?.run {

            val viewAspectRatio = width.toFloat() / height
            val imageAspectRatio = previewWidth.toFloat() / previewHeight

            postScaleWidthOffset = 0f
            postScaleHeightOffset = 0f

            // Center-crop fit: for a 1080x1920 view (0.5625) and a 480x640 preview (0.75), the
            // else branch gives scale 1920/640 = 3 and a width offset of (1440 − 1080)/2 = 180, so
            // image x = 0 maps to −180.
            if (viewAspectRatio > imageAspectRatio) {
                // The image needs to be vertically cropped to be displayed in this view.
                scaleFactor = width.toFloat() / previewWidth
                postScaleHeightOffset = ((width / imageAspectRatio) - height) / 2
            } else {
                // The image needs to be horizontally cropped to be displayed in this view.
                scaleFactor = height.toFloat() / previewHeight
                postScaleWidthOffset = (height * imageAspectRatio - width) / 2
            }

            transformationMatrix.reset()
            transformationMatrix.setScale(scaleFactor, scaleFactor)
            transformationMatrix.postTranslate(-postScaleWidthOffset, -postScaleHeightOffset)

            if (isFrontMode) { transformationMatrix.postScale(-1f, 1f, width / 2f, height / 2f) }

            isNeedUpdate = false

        }
    }

}
