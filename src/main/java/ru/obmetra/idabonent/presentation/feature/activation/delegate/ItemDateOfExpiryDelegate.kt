/*
 * Shows the document's expiry date, read from either the printed field or the MRZ, as a
 * name-and-value row and passes taps on to a caller. conditionType matches view type 13, and
 * conditionField accepts both expiry kinds. holder shows model.text unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.activation.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.obmetra.idabonent.databinding.ItemBaseTextViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate

class ItemDateOfExpiryDelegate(
    private val actionClick: ((delegate: ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding>, model: FieldOutModel) -> Unit)?
) : ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding> {

    companion object {
        /**
         * conditionType compares against this value, so it must not repeat 1, 3, 5 or 12 from the
         * sibling delegates.
         */
        const val TYPE = 13
    }

    override var position: Int = -1

    override fun conditionType(input: Int): Boolean = input == TYPE
    override fun type(): Int = TYPE

    override fun binding(context: Context, parent: ViewGroup): ItemBaseTextViewBinding =
        ItemBaseTextViewBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun conditionField(input: FieldDocumentModel): Boolean =
        when(input) {
            // DATE_OF_EXPIRY_MRZ shares this layout and click handling with DATE_OF_EXPIRY. Only
            // the label, which comes from each kind's nameResId, can differ.
            FieldDocumentModel.DATE_OF_EXPIRY,
            FieldDocumentModel.DATE_OF_EXPIRY_MRZ -> true
            else -> false
        }

    override fun holder(binding: ItemBaseTextViewBinding, model: FieldOutModel) {
        binding.apply {
            fieldBaseName.setText(model.type.nameResId)

            fieldBaseValue.text = model.text

            root.setOnClickListener {
                // The callback receives this delegate and the bound model. When actionClick is
                // null, the tap does nothing.
                actionClick?.invoke(this@ItemDateOfExpiryDelegate, model)
            }
        }
    }
}
