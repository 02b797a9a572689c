/*
 * Shows a numeric code entry field that keeps up to countAttr digits and paints them itself, one
 * character centred in each of countAttr equal boxes spread across the padded width. Each
 * constructor first reads codeCount (default 4). Then configurationView sets the input rules and
 * adds a watcher that passes the text to the doFinishedEdit callback once it reaches countAttr
 * characters, and initSettingsPaint finishes the border and fill paints. The keyboard is shown on
 * attach and hidden on detach. onDraw never calls super, so its boxes and characters replace the
 * usual EditText text rendering.
 */
package ru.obmetra.idabonent.presentation.base.view.text.input

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.view.text.DisableSelectedActionMode
import ru.obmetra.idabonent.presentation.utils.extensions.hideKeyboard
import ru.obmetra.idabonent.presentation.utils.extensions.showKeyboard

class CodeInputView : AppCompatEditText {

    private companion object {
        const val DEFAULT_COUNT_VALUE = 4
        const val DEFAULT_ACCEPTED_VALUE = "1234567890"
    }

    /**
     * Lazy so the dp-based sizes below are computed from the display density on first use; each is
     * its dp value times density, e.g. 3dp becomes 6px at density 2.
     */
    private val density: Float by lazy { resources.displayMetrics.density }

    private val defaultSpace: Float by lazy { 3f * density }
    private val borderWidth: Float by lazy { 1f * density }
    private val paddingView: Int by lazy { (2f * density).toInt() }
    private val cornerRadius: Float by lazy { 3f * density }
    private val paintBorder: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.grey_F2)
    }
    private val paintBackground: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.white)
    }
    /**
     * Reuses the TextView's own paint rather than a new one, so the text size and typeface from
     * the text appearance apply to the drawn digits and to the width measurements in onDraw.
     */
    private val paintText: TextPaint = paint.apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        color = ContextCompat.getColor(context, R.color.black)
    }
    /**
     * Both the box count and the maximum text length; it is read from attributes before
     * configurationView because the length filter built there takes its value at that moment.
     */
    private var countAttr: Int = DEFAULT_COUNT_VALUE
    private var actionFinishedEdit: ((String) -> Unit)? = null

    constructor(context: Context) : super(context) {
        configurationView()
        initSettingsPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val textArray = context.obtainStyledAttributes(attrs, R.styleable.CodeInputView)
        countAttr = textArray.getInteger(R.styleable.CodeInputView_codeCount, DEFAULT_COUNT_VALUE)
        textArray.recycle()
        configurationView()
        initSettingsPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val textArray = context.obtainStyledAttributes(attrs, R.styleable.CodeInputView)
        countAttr = textArray.getInteger(R.styleable.CodeInputView_codeCount, DEFAULT_COUNT_VALUE)
        textArray.recycle()
        configurationView()
        initSettingsPaint()
    }

    fun configurationView() {
        // Removes the default EditText background so only the boxes drawn in onDraw show.
        setBackgroundResource(0)
        setPadding(paddingView, paddingView, paddingView, paddingView)
        isCursorVisible = false
        isFocusable = true
        inputType = InputType.TYPE_CLASS_NUMBER
        keyListener = DigitsKeyListener.getInstance(DEFAULT_ACCEPTED_VALUE)
        setTextIsSelectable(false)
        // Replaces any existing filters; typed or pasted text beyond countAttr characters is cut
        // off, so the length can reach countAttr but never pass it.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(countAttr))
        TextViewCompat.setTextAppearance(this, R.style.TextView_Semibold_Black_22sp)
        customSelectionActionModeCallback = DisableSelectedActionMode()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Fires each time a change leaves exactly countAttr characters, so deleting a
                // digit and typing it again calls the callback again; a null editable never
                // matches.
                if (s?.length == countAttr) {
                    actionFinishedEdit?.invoke(s.toString())
                }
            }
        })
    }

    /**
     * Keeps a single callback, and a later call replaces the earlier one; with none set, a
     * completed code is ignored.
     */
    fun doFinishedEdit(actionFinishedEdit: (String) -> Unit) {
        this.actionFinishedEdit = actionFinishedEdit
    }

    fun initSettingsPaint() {
        with(paintBorder) {
            strokeWidth = borderWidth
            pathEffect = CornerPathEffect(cornerRadius)
        }
        with(paintBackground) {
            pathEffect = CornerPathEffect(cornerRadius)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showKeyboard(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideKeyboard(this)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        val widthRest: Int = width - paddingRight - paddingLeft
        val startX = paddingLeft

        // A negative spacing makes the gaps as wide as the cells
        val width: Float = if (defaultSpace < 0) {
            (widthRest / (countAttr * 2 - 1)).toFloat()
        } else {
            (widthRest - defaultSpace * (countAttr - 1)) / countAttr
        }

        var offsetSize = 0

        // With no text nothing is drawn, not even the empty boxes.
        val textArray = text ?: return
        val length = textArray.length
        // Holds the advance width of each character, used to centre it horizontally within its
        // box.
        val arrayWidth = FloatArray(length)
        paintText.getTextWidths(textArray, 0, length, arrayWidth)

        // Example: width 200px, padding 4px and density 2 give widthRest 192, spacing 6 and box
        // width (192 - 18) / 4 = 43.5; each step adds (43.5 + 6).toInt() = 49, so boxes start at
        // 4, 53, 102 and 151 and the last ends at 194.5.
        repeat(countAttr) { index ->
            val offsetStart: Float = startX.toFloat() + offsetSize
            val offsetEnd: Float = offsetStart + width
            val paddingTop = paddingTop.toFloat()
            val paddingBottom = height.toFloat() - paddingBottom
            // Fill first, then stroke, so the border is painted over the background.
            canvas.drawRect(offsetStart, paddingTop, offsetEnd, paddingBottom, paintBackground)
            canvas.drawRect(offsetStart, paddingTop, offsetEnd, paddingBottom, paintBorder)

            val textLength = textArray.length
            // Boxes past the end of the text stay empty.
            val inRange = textLength > index
            if (inRange) {
                // Takes the view's vertical centre minus half of descent plus ascent, which places
                // the middle of the glyph's ascent-to-descent span at that centre.
                val baselineY = height.toFloat() / 2 -
                        (paintText.descent() + paintText.ascent()) / 2
                canvas.drawText(
                    textArray, index, index + 1,
                    startX + (width / 2) + offsetSize - arrayWidth[index] / 2,
                    baselineY, paintText
                )
            }

            // toInt truncates each step, so boxes drift left by the fractional part per box, half
            // a pixel each in the example above.
            offsetSize += if (defaultSpace < 0) {
                2 * width
            } else {
                width + defaultSpace
            }.toInt()
        }
    }
}
