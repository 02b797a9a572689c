/*
 * Shows citizenship and nationality fields as a name-and-value row with a trailing arrow, and
 * passes taps on to a caller. conditionType matches view type 1, and conditionField accepts three
 * field kinds. holder binds a FieldOutModel into the row that binding inflates.
 */
package ru.obmetra.idabonent.presentation.feature.activation.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.ItemBaseTextViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate

class ItemCountryDelegate(
    private val actionClick: ((delegate: ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding>, model: FieldOutModel) -> Unit)?
) : ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding> {

    companion object {
        const val TYPE = 1
    }

    override var position: Int = -1

    override fun conditionType(input: Int): Boolean = input == TYPE
    override fun type(): Int = TYPE

    override fun binding(context: Context, parent: ViewGroup): ItemBaseTextViewBinding =
        ItemBaseTextViewBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun conditionField(input: FieldDocumentModel): Boolean =
        when(input) {
            // Both the printed nationality and the MRZ nationality come here. For example,
            // NATIONALITY_MRZ gives true, while DATE_OF_ISSUE falls to the else branch and gives
            // false.
            FieldDocumentModel.CITIZENSHIP,
            FieldDocumentModel.NATIONALITY,
            FieldDocumentModel.NATIONALITY_MRZ -> true
            else -> false
        }

    override fun holder(binding: ItemBaseTextViewBinding, model: FieldOutModel) {
        binding.apply {
            fieldBaseName.setText(model.type.nameResId)

            fieldBaseValue.apply {
                text = model.text
                // The relative setter puts the arrow in the end slot, so it moves to the left in
                // right-to-left layouts. Each 0 leaves the other slots empty.
                setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_arrow_right, 0)
                // getDimensionPixelSize turns the dimen resource into whole pixels for the gap
                // between the text and the arrow.
                compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.top_bottom_margin)
            }

            root.setOnClickListener {
                // The callback receives this delegate and the model bound at this call. Nothing
                // runs when actionClick is null.
                actionClick?.invoke(this@ItemCountryDelegate, model)
            }
        }
    }
}
