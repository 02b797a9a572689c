/*
 * Hosts a SignaturePad inside a frame whose drawing is clipped to a rounded rectangle, filled
 * white behind the strokes and outlined in grey. onSizeChanged rebuilds the shared borderPath from
 * the view's size and padding, and both drawing passes clip to it, so the shape follows every
 * resize. doFile exports the signature as a PNG, waiting for layout if needed.
 * setOnValidDrawListener reports true when signing starts and false when the pad is cleared.
 */
package ru.obmetra.idabonent.presentation.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.withClip
import androidx.core.view.ViewCompat

import com.github.gcacace.signaturepad.views.SignaturePad

import java.io.File

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.utils.extensions.savePng

class RoundedCornersSignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val density by lazy { resources.displayMetrics.density }

    private val borderPath = Path()
    private val rect = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.white)
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // One dp in pixels, e.g. 3 px at density 3. The stroke is drawn inside the clip, so only
        // its inner half shows.
        strokeWidth = 1 * density
        color = ContextCompat.getColor(context, R.color.grey_F2)
    }

    /**
     * Five dp scaled to pixels, e.g. 10 px at density 2, used for both corner radii.
     */
    private val cornerRadius: Float by lazy { DEFAULT_ROUND_CORNERS * context.resources.displayMetrics.density }

    private var signatureDrawView: SignaturePad? = null

    init {
        // ViewGroups skip their own draw pass by default. Clearing the flag makes the overridden
        // draw run, not only dispatchDraw.
        setWillNotDraw(false)

        // The same attrs are passed to the child, so XML attributes also reach the pad. The pad's
        // own state saving is turned off.
        signatureDrawView = SignaturePad(context, attrs).also {
            it.isSaveEnabled = false
            this.addView(it)
        }
    }

    fun clear() = signatureDrawView?.clear()

    override fun draw(canvas: Canvas) {
        if (canvas == null) return

        val path = borderPath
        // Background, children and border are all painted inside the rounded clip. borderPath gets
        // its shape only in onSizeChanged.
        canvas.withClip(path) {
            drawPaint(backgroundPaint)
            super.draw(this)
            drawPath(path, borderPaint)
        }
    }

    /**
     * Repeats the clip, fill and border around the children's pass, so the children also stay
     * inside the rounded shape.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (canvas == null) return

        val path = borderPath
        canvas.withClip(path) {
            drawPaint(backgroundPaint)
            super.dispatchDraw(this)
            drawPath(path, borderPaint)
        }
    }

    fun doFile(fileAction: (File?) -> Unit) {
        // Without a pad, fileAction is never called.
        val signaturePad = signatureDrawView ?: return

        // Exports at once only if the pad has a settled layout. Otherwise it waits for the next
        // layout change.
        if (ViewCompat.isLaidOut(signaturePad) && !signaturePad.isLayoutRequested) {
            // The true argument asks the library to trim blank space around the strokes.
            val signatureBitmap = signaturePad.getTransparentSignatureBitmap(true)

            fileAction.invoke(signatureBitmap?.savePng(context))
        } else {
            signaturePad.addOnLayoutChangeListener(
                object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself on the first layout change, so the export
                        // and fileAction run once.
                        view.removeOnLayoutChangeListener(this)

                        val signatureBitmap =
                            (view as SignaturePad).getTransparentSignatureBitmap(true)
                        fileAction.invoke(signatureBitmap?.savePng(context))
                    }
                }
            )
        }
    }

    fun setOnValidDrawListener(
        validDrawAction: (Boolean) -> Unit
    ) {
        // Replaces any earlier listener on the pad. onSigned is ignored, so only starting and
        // clearing are reported.
        signatureDrawView?.setOnSignedListener(
            object : SignaturePad.OnSignedListener {

                override fun onStartSigning() {
                    validDrawAction.invoke(true)
                }

                override fun onSigned() { }

                override fun onClear() {
                    validDrawAction.invoke(false)
                }
            }
        )
    }

    /**
     * The rect is inset by padding, e.g. a width of 300 with paddingRight 10 gives a right edge of
     * 290. The path is then rebuilt from scratch.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Update rectangle.
        rect.set(paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (width - paddingRight).toFloat(),
            (height - paddingBottom).toFloat())

        // Update path.
        val path = borderPath
        path.reset()
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        path.close()
    }

    companion object {
        @Deprecated("")
        const val DEFAULT_ROUND_CORNERS = 5f
    }
}
