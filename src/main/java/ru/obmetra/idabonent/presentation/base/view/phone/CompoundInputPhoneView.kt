/*
 * Provides a phone-number input widget made of a country-code label, an optional flag image and
 * arrow, an edit field and an optional action icon. A styled boolean fixes its mode at inflation.
 * With code selection on, clicks on the code group pass the list given to updateData to a
 * caller-supplied callback, and updateCountryCodeModel applies a chosen CodeCountryModel's code,
 * flag and mask. Without it, a fixed mask and label are used. Text changes report completeness
 * through the doFinished callback, while getValue, isValidate and setValue read or fill the field
 * against the current mask.
 */
package ru.obmetra.idabonent.presentation.base.view.phone

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

import java.util.Locale

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.tinkoff.decoro.watchers.FormatWatcher
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.presentation.utils.MaskUtils
import ru.obmetra.idabonent.presentation.utils.extensions.loadFromUrl
import ru.obmetra.idabonent.presentation.utils.extensions.setMaxLength

/**
 * Compound view whose child views come from compound_input_phone_view, inflated into itself in
 * init, so the lazy findViewById properties below resolve only after that inflation.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class CompoundInputPhoneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	ConstraintLayout(context, attrs, defStyleAttr) {

	companion object {
		@Deprecated("refactoring") const val DEFAULT_ID_COUNTRY = 171
		@Deprecated("refactoring") const val DEFAULT_CODE_COUNTRY = 7
		@Deprecated("refactoring") const val DEFAULT_CODE_COUNTRY_REQUIRED = false
		@Deprecated("refactoring") const val DEFAULT_MASK = "(___) ___-__-__"
	}

	/**
	 * Last text seen by the code-select text listener; updateCountryCodeModel writes it back into
	 * the field so that the new mask reformats what was typed.
	 */
	private var phone: String? = null

	private val inputPhoneCodeCountryViewGroup: View by lazy { findViewById(R.id.base_input_phone_code_group_view) }
	private val inputPhoneCodeCountryTextView: TextView by lazy { findViewById(R.id.base_input_phone_code_view) }
	private val inputPhoneEditView: EditText by lazy { findViewById(R.id.base_input_phone_edit_view) }
	private val inputPhoneCodeGroupView: View by lazy { findViewById(R.id.base_input_phone_code_group_view) }
	private val inputPhoneCodeCountryImageView: ImageView by lazy { findViewById(R.id.base_input_phone_code_image_view) }
	private val inputPhoneCodeCountryArrowView: View by lazy { findViewById(R.id.base_input_phone_code_arrow_image_view) }
	private val inputPhoneOptionalActionImageView: ImageView by lazy { findViewById(R.id.base_input_phone_optional_action_view) }

	/**
	 * Country list owned by this view; updateData replaces its contents, and the code-click
	 * callback receives it.
	 */
	private val sourceData = ArrayList<CodeCountryModel>()
	private val prefixPlus: String by lazy { context.getString(R.string.code) }
	private var finishedAction: ((hasFinished: Boolean) -> Unit)? = null
	private var clickCodeAction: ((list: List<CodeCountryModel>) -> Unit)? = null

	/**
	 * Mask in use: DEFAULT_MASK in fixed mode, otherwise the selected model's mask. Null or empty
	 * means completeness is judged without a mask.
	 */
	private var mask: String? = null
	private var maskWatcher: FormatWatcher? = null
	@Deprecated("refactoring") private val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

	private var isShowCodeSelect = false
	private var optionalDrawable: Drawable? = null
	private var fieldHint: String? = null

	init {
		LayoutInflater.from(context).inflate(R.layout.compound_input_phone_view, this)
		
		// Attribute indices within R.styleable.CompoundInputPhoneView
		context.obtainStyledAttributes(attrs, R.styleable.CompoundInputPhoneView, defStyleAttr, 0).apply {
			// Defaults: no code selection, no optional icon and a null hint when the attributes
			// are absent.
			isShowCodeSelect = this.getBoolean(2, false)
			optionalDrawable = this.getDrawable(1)
			fieldHint = this.getString(0)

			recycle()
		}
	}
	
	override fun onFinishInflate() {
		super.onFinishInflate()
		
		setBackgroundResource(R.drawable.bg_border_field)
		inputPhoneEditView.hint = fieldHint
		// 15 equals DEFAULT_MASK's length: "(___) ___-__-__" has 15 characters.
		inputPhoneEditView.setMaxLength(15)
		
		if (isShowCodeSelect) {
			val topBottomMargin = context.resources.getDimensionPixelSize(R.dimen.top_bottom_margin)
			val startEndMargin = context.resources.getDimensionPixelSize(R.dimen.start_end_margin)

			inputPhoneCodeCountryTextView.text = prefixPlus
			inputPhoneCodeCountryArrowView.visibility = View.VISIBLE
			inputPhoneCodeCountryViewGroup.setOnClickListener {
				clickCodeAction?.invoke(sourceData)
			}
			inputPhoneCodeGroupView.setBackgroundResource(R.drawable.bg_corner_round_start_border)
			inputPhoneCodeGroupView.setPaddingRelative(inputPhoneCodeGroupView.paddingStart, inputPhoneCodeGroupView.paddingTop, topBottomMargin, inputPhoneCodeGroupView.paddingBottom)

			inputPhoneEditView.setPaddingRelative(startEndMargin, inputPhoneEditView.paddingTop, inputPhoneEditView.paddingEnd, inputPhoneEditView.paddingBottom)
			// In code-select mode, completeness depends on the mask. Without a mask, any non-empty
			// text counts once a code is chosen. With a mask, the callback fires only while the
			// length is at most the mask length, with true at exact length.
			inputPhoneEditView.addTextChangedListener (
				afterTextChanged = {
					phone = it.toString()
					if (TextUtils.isEmpty(mask)) {
						showCountryCodeCheckTextChange(it)
					} else {
						mask?.let isEmpty@{ currentMask ->
							if (currentMask.isEmpty()) return@isEmpty

							// Example with a 15-character mask: "(912) 345-67-89" reports true,
							// while "(912) 345" reports false.
							if (phone!!.length <= currentMask.length) finishedAction?.invoke(phone!!.length == currentMask.length)
						}
					}
				},
			)
		} else {
			inputPhoneCodeCountryTextView.setText(R.string.code_phone)
			inputPhoneCodeCountryArrowView.visibility = View.GONE
			inputPhoneCodeCountryImageView.visibility = View.GONE
			inputPhoneCodeGroupView.background = null
			inputPhoneCodeGroupView.setPaddingRelative(inputPhoneCodeGroupView.paddingStart, inputPhoneCodeGroupView.paddingTop, 0, inputPhoneCodeGroupView.paddingBottom)

			inputPhoneEditView.setPaddingRelative(0, inputPhoneEditView.paddingTop, inputPhoneEditView.paddingEnd, inputPhoneEditView.paddingBottom)

			// In fixed mode, the mask watcher is added before the completeness listener, and the
			// completeness listener compares the length against DEFAULT_MASK.
			maskWatcher = MaskUtils.createWatcher(DEFAULT_MASK).apply {
				inputPhoneEditView.addTextChangedListener(this)
			}
			inputPhoneEditView.addTextChangedListener(
				afterTextChanged = {
					finishedAction?.invoke(it.toString().length == DEFAULT_MASK.length)
				},
			)
			mask = DEFAULT_MASK
		}
		
		if (optionalDrawable != null) {
			inputPhoneOptionalActionImageView.setImageDrawable(optionalDrawable)
			inputPhoneOptionalActionImageView.visibility = View.VISIBLE
		} else {
			inputPhoneOptionalActionImageView.visibility = View.GONE
		}
	}

	override fun onRestoreInstanceState(state: Parcelable?) {
		// Only the phone string is kept beyond the superclass state.
		val savedState = state as CustomSavedState
		super.onRestoreInstanceState(savedState.superState)

		phone = savedState.phone
	}

	override fun onSaveInstanceState(): Parcelable? {
		// If the superclass returns null, nothing is saved, including the phone.
		val state = super.onSaveInstanceState()?.let { CustomSavedState(it) }
		state?.phone = phone

		return state
	}

	/**
	 * Clear text
	 */
	fun cleanText() {
		// The mask watcher is detached while clearing so that it cannot reinsert mask characters
		// into the emptied text, then reattached.
		inputPhoneEditView.removeTextChangedListener(maskWatcher)
		inputPhoneEditView.text.clear()
		maskWatcher?.let { inputPhoneEditView.addTextChangedListener(it) }
	}

	/**
	 * Do click code
	 */
	fun doClickCode(clickCodeAction: (list: List<CodeCountryModel>) -> Unit) { this.clickCodeAction = clickCodeAction }

	/**
	 * Do click optional
	 */
	fun doClickOptional(listener: OnClickListener) { inputPhoneOptionalActionImageView.setOnClickListener(listener) }

	/**
	 * Do finished
	 */
	fun doFinished(finishedAction: (hasFinished: Boolean) -> Unit) { this.finishedAction = finishedAction }

	/**
	 * Get value input phone
	 */
	fun getValue(): String? {
		val valueInputPhoneCode = inputPhoneEditView.getText().toString()
		if (!isShowCodeSelect) {
			// Fixed mode returns the label and the text, joined by a space, only when all 15
			// masked characters are filled; otherwise it returns null.
			return if (15 == valueInputPhoneCode.length) String.format("%s %s", inputPhoneCodeCountryTextView.text.toString(), valueInputPhoneCode)
			else null
		}

		return if (mask.isNullOrEmpty()) {
			if (valueInputPhoneCode.isNotEmpty()) String.format("%s %s", inputPhoneCodeCountryTextView.text.toString(), valueInputPhoneCode)
			else null
		} else {
			if (valueInputPhoneCode.length == mask!!.length) String.format("%s %s", inputPhoneCodeCountryTextView.text.toString(), valueInputPhoneCode)
			else null
		}
	}

	/**
	 * Get validate is all field input phone
	 */
	fun isValidate(): Boolean {
		// Returns false when the mask is null. An empty mask matches only empty text.
		return inputPhoneEditView.text.length == mask?.length
	}

	/**
	 * Set value input phone
	 */
	fun setValue(phone: String) {
		val aPhone: Phonenumber.PhoneNumber
		try {
			// On a parse failure, the stack trace is printed and the field is left unchanged.
			aPhone = phoneUtil.parse(phone, "")
		} catch (e: NumberParseException) {
			e.printStackTrace()

			return
		}

		val codePhone = aPhone.countryCode
		val phoneNational = aPhone.nationalNumber.toString()

		if (isShowCodeSelect) {
			// The code in DEFAULT_CODE_COUNTRY is looked up by the fixed id rather than by code,
			// so that code resolves to that one entry.
			val codeCountryModel = if (DEFAULT_CODE_COUNTRY == codePhone) sourceData.find { it.id == DEFAULT_ID_COUNTRY }
			else sourceData.find { it.codePhone == codePhone }

			// No country is applied and no text is set when the code is not in sourceData or when
			// code selection is off.
			if (codeCountryModel != null) {
				updateCountryCodeModel(codeCountryModel)
				inputPhoneEditView.setText(phoneNational)
			}
		}
	}

	/**
	 * Show country code check text change
	 */
	fun showCountryCodeCheckTextChange(s: CharSequence?) {
		// True only when text exists and the label is no longer the bare prefix, meaning a country
		// has been applied.
		val hasFinished = !s.isNullOrEmpty() && prefixPlus != inputPhoneCodeCountryTextView.text.toString()
		finishedAction?.invoke(hasFinished)
	}

	/**
	 * Update country code model
	 */
	fun updateCountryCodeModel(model: CodeCountryModel) {
		val codePhone = model.codePhone.toInt()
		// Builds the label as the prefix followed by the numeric code, for example prefix plus 44.
		val codeText = String.format(Locale.getDefault(), "%s%d", prefixPlus, codePhone)

		inputPhoneCodeCountryTextView.text = codeText
		showCountryCodeCheckTextChange(inputPhoneEditView.text)
		inputPhoneCodeCountryImageView.loadFromUrl(model.urlFlag)
		inputPhoneCodeCountryImageView.visibility = View.VISIBLE

		mask = model.mask

		// The old watcher is removed first so that two masks never format the same field;
		// createWatcher may yield null, which leaves the field unmasked.
		maskWatcher?.removeFromTextView()
		maskWatcher = MaskUtils.createWatcher(mask).apply {
			this?.installOn(inputPhoneEditView)
		}

		inputPhoneEditView.setText(phone)
		// Reports not finished after the reset, even though setText may already have fired the
		// text listener.
		finishedAction?.invoke(false)
	}

	/**
	 * Update data
	 */
	fun updateData(data: List<CodeCountryModel>) {
		// Replaces rather than appends, so repeated calls do not duplicate countries.
		if (sourceData.isNotEmpty()) sourceData.clear()

		sourceData.addAll(data)

		if (isShowCodeSelect) {
			// 171 is the same value as DEFAULT_ID_COUNTRY; when it is present in code-select mode,
			// that entry is applied at once, which sets the label, the flag and the mask.
			val itemCountryDefault = sourceData.find { it.id == 171 }
			if (itemCountryDefault != null) {
				updateCountryCodeModel(itemCountryDefault)
			}
		}
	}
}
