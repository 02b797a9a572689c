/*
 * A card-styled form row that inflates compound_field_arrow_right_view into itself and drives its
 * two text views. The field_tariff_name_view text acts as a label: setValue shows it and
 * removeValue hides it. The field_tariff_value_view text holds either the string resource from
 * setName or the string from setValue, whichever was set last.
 */
package ru.obmetra.idabonent.presentation.base.view.text

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.utils.extensions.color

class CompoundFieldArrowRightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(
    context, attrs, defStyleAttr
) {
    private val nameTextView by lazy {
        findViewById<TextView>(R.id.field_tariff_name_view)
    }

    private val valueTextView by lazy {
        findViewById<TextView>(R.id.field_tariff_value_view)
    }

    init {
        // These defaults apply until a parent assigns its own layout params to the view.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Density converts dp to pixels: at density 2.0 the radius is 10 px and the stroke is 2
        // px.
        val density = resources.displayMetrics.density
        radius = 5f * density
        cardElevation = 0f
        strokeColor = getContext().color(R.color.grey_F2)
        // toInt truncates, so at density 1.5 the stroke is 1 px.
        strokeWidth = (1f * density).toInt()

        // Because a non-null root is passed, the layout's children are attached directly to this
        // card.
        LayoutInflater.from(context).inflate(
            R.layout.compound_field_arrow_right_view, this
        )
    }

    /**
     * Only the label is hidden; the value view stays visible but empty.
     */
    fun removeValue() {
        nameTextView.isVisible = false
        valueTextView.text = ""
    }

    /**
     * Changes only the label text, not its visibility, so the label stays hidden until setValue
     * runs.
     */
    fun setHint(@StringRes nameResId: Int) {
        nameTextView.setText(nameResId)
    }

    /**
     * Writes into the value view, so a later setValue overwrites it, and this call overwrites a
     * value set earlier.
     */
    fun setName(@StringRes nameResId: Int) {
        valueTextView.setText(nameResId)
    }

    fun setValue(value: String) {
        valueTextView.text = value
        nameTextView.isVisible = true
    }
}
