package ru.obmetra.idabonent.presentation.base.view.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText

import ru.obmetra.idabonent.R

/**
 * Editable text box that checks its input with [validationFunction] and
 * switches between [normalBackground] and [errorBackground] depending on the result.
 *
 * If [isValidate] is true, the input is validated when the view loses its focus.
 * If [liveValidation] is true, every change of the input triggers a new validation.
 *
 * In both cases a [validationFunction] has to be set beforehand,
 * otherwise an [IllegalStateException] is thrown.
 */
class ValidatedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Receives the new focus state and the previous validation result, before this focus change
     * runs any validation.
     */
    var focusLostCallback: ((Boolean, Boolean) -> Unit)? = null
    var isValidate = false

    // Holds the value of the latest validation performed
    var validated = false

    // This should be the function that does the validation of the user input.
    var validationFunction: ((String) -> Boolean)? = null

    // Background resource for when validation fails.
    @DrawableRes
    var errorBackground: Int = R.drawable.bg_border_field_error

    // Background resource for when validation is upheld.
    @DrawableRes
    var normalBackground: Int = R.drawable.bg_border_field

    // Whether every change of the input triggers a validation.
    var liveValidation: Boolean = false

    init {
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ValidatedEditText,
            0,
            0
        )

        try {
            // XML defaults match the property defaults, so leaving out an attribute changes
            // nothing.
            isValidate = styledAttributes.getBoolean(
                R.styleable.ValidatedEditText_validation_enabled,
                false
            )
            errorBackground = styledAttributes.getResourceId(
                R.styleable.ValidatedEditText_error_background,
                R.drawable.bg_border_field_error
            )
            normalBackground = styledAttributes.getResourceId(
                R.styleable.ValidatedEditText_normal_background,
                R.drawable.bg_border_field
            )
            liveValidation = styledAttributes.getBoolean(
                R.styleable.ValidatedEditText_live_validation,
                false
            )
        } finally {
            // Runs in finally, so the TypedArray is released even if a read throws.
            styledAttributes.recycle()
        }

        setBackgroundResource(normalBackground)

        setOnFocusChangeListener { v, hasFocus ->
            focusLostCallback?.invoke(hasFocus, validated)

            // isValidate is read on every focus change, so changing it at runtime takes effect.
            if (!hasFocus && isValidate) {
                // All validation must be done in the function closure.
                if (validate() == null) {
                    throw IllegalStateException("Validation function is not set for a ValidatedEditText with validation enabled")
                }
            }
        }

        // Read only once, during construction, so setting liveValidation later adds or removes no
        // watcher.
        if (liveValidation) {
            addTextChangedListener(

                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

                    override fun afterTextChanged(s: Editable?) {
                        // Text set from code also triggers this, so validationFunction must be set
                        // before any text is set.
                        if (validate() == null) {
                            throw IllegalStateException("Validation function is not set for a ValidatedEditText with validation enabled")
                        }
                    }
                }
            )
        }
    }

    /**
     * Returns null, leaving validated and the background unchanged, when no validationFunction is
     * set; otherwise it stores the result and swaps the background.
     */
    fun validate(): Boolean? {
        validationFunction?.also {
            validated = it.invoke(text.toString())

            setBackgroundResource(
                if (validated)
                    normalBackground
                else
                    errorBackground
            )

            return validated
        }

        return null
    }
}
