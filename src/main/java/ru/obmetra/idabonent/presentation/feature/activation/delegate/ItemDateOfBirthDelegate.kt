/*
 * Shows the date of birth, read from either the printed field or the MRZ, as a name-and-value row
 * and passes taps on to a caller. conditionType matches view type 12, and conditionField accepts
 * both birth-date kinds. holder copies model.text as it is, with no date formatting.
 */
package ru.obmetra.idabonent.presentation.feature.activation.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.obmetra.idabonent.databinding.ItemBaseTextViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate

class ItemDateOfBirthDelegate(
    private val actionClick: ((delegate: ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding>, model: FieldOutModel) -> Unit)?
) : ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding> {

    companion object {
        /**
         * Keep this distinct from the sibling types 1, 3, 5 and 13, because conditionType is a
         * plain equality test.
         */
        const val TYPE = 12
    }

    override var position: Int = -1

    override fun conditionType(input: Int): Boolean = input == TYPE
    override fun type(): Int = TYPE

    override fun binding(context: Context, parent: ViewGroup): ItemBaseTextViewBinding =
        ItemBaseTextViewBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun conditionField(input: FieldDocumentModel): Boolean =
        when(input) {
            // DATE_OF_BIRTH and DATE_OF_BIRTH_MRZ both give true. Every other field kind gives
            // false.
            FieldDocumentModel.DATE_OF_BIRTH,
            FieldDocumentModel.DATE_OF_BIRTH_MRZ -> true
            else -> false
        }

    override fun holder(binding: ItemBaseTextViewBinding, model: FieldOutModel) {
        binding.apply {
            fieldBaseName.setText(model.type.nameResId)

            fieldBaseValue.text = model.text

            root.setOnClickListener {
                // The callback receives this delegate and the model captured at bind time. A null
                // actionClick turns the tap into a no-op.
                actionClick?.invoke(this@ItemDateOfBirthDelegate, model)
            }
        }
    }
}
