/*
 * Wraps an EditText and a clear control, inflated from compound_input_view into this layout, and
 * reports debounced text changes. The init block reads android:hint, and onFinishInflate applies
 * it, makes the clear control empty the text and starts collecting changes. Each debounced
 * non-empty value shows the clear control and goes to afterChangedAction, while an empty one hides
 * it and calls clearAction. The collecting job is kept so that removeTextChanged can cancel it.
 */
package ru.obmetra.idabonent.presentation.base.view.text.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.utils.extensions.lifecycle
import ru.obmetra.idabonent.presentation.utils.extensions.onTextChangedDebounce

@ExperimentalCoroutinesApi
@FlowPreview
class CompoundInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var textChangeJob: Job? = null
    private val clearView: View by lazy { findViewById(R.id.input_clear_view) }
    val inputView: EditText by lazy { findViewById(R.id.input_view) }

    private var clearAction: (() -> Unit)? = null
    private var afterChangedAction: ((String) -> Unit)? = null

    private var hint: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.compound_input_view, this)
        val textArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CompoundInputView,
            defStyleAttr,
            0
        )
        // Null when the attribute is absent, in which case the EditText ends up with no hint.
        hint = textArray.getString(R.styleable.CompoundInputView_android_hint)
        textArray.recycle()
    }

    /**
     * Runs only when this view is inflated from XML; a view built in code gets no hint, clear
     * handling or change collection from here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        clearView.setOnClickListener {
            // Clearing yields an empty value, which the collector turns into hiding this control
            // and calling clearAction.
            inputView.text?.clear()
        }
        with(inputView) {
            setHint(this@CompoundInputView.hint)
            setOnClickListener {
                inputView.requestFocus()
            }
        }
        initTextChanged()
    }

    fun initTextChanged() {
        // The collection is launched in the scope supplied by lifecycle, and its job is stored for
        // removeTextChanged.
        lifecycle { scope ->
            textChangeJob = inputView.onTextChangedDebounce()
                .onEach { changed ->
                    if (changed.isNotEmpty()) {
                        clearView.visibility = View.VISIBLE
                        afterChangedAction?.invoke(changed)
                    } else {
                        clearView.visibility = View.GONE
                        clearAction?.invoke()
                    }
                }
                .launchIn(scope)
        }
    }

    fun removeTextChanged() {
        textChangeJob?.cancel()
    }

    /**
     * Both actions stay null until set, so changes collected before this only toggle the clear
     * control's visibility.
     */
    fun setActions(clearAction: () -> Unit, afterChangedAction: (String) -> Unit) {
        this.clearAction = clearAction
        this.afterChangedAction = afterChangedAction
    }

    fun setText(text: String?) {
        with(inputView) {
            setText(text)
            // Moves the cursor to the end of the new text.
            setSelection(inputView.text.length)
        }
    }

    fun setHint(@StringRes idRes: Int) {
        inputView.setHint(idRes)
    }

    /**
     * Returns an empty string when the editable is null.
     */
    fun getText(): String = inputView.text?.toString() ?: ""
}
