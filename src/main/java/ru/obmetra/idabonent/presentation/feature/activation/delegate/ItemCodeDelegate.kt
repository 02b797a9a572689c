/*
 * Shows a document's department-code field as a name-and-value row and passes taps on to a caller.
 * conditionType matches view type 3, and conditionField accepts only DEPARTMENT_CODE. binding
 * inflates the row, and holder fills it from a FieldOutModel.
 */
package ru.obmetra.idabonent.presentation.feature.activation.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.obmetra.idabonent.databinding.ItemBaseTextViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate

class ItemCodeDelegate(
    private val actionClick: ((delegate: ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding>, model: FieldOutModel) -> Unit)?
) : ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding> {

    companion object {
        /**
         * conditionType checks this value, and the sibling delegates use 1, 5, 12 and 13. A
         * repeated value would make two delegates claim the same view type.
         */
        const val TYPE = 3
    }

    /**
     * The starting value of -1 lies outside any valid list index.
     */
    override var position: Int = -1

    override fun conditionType(input: Int): Boolean = input == TYPE
    override fun type(): Int = TYPE

    override fun binding(context: Context, parent: ViewGroup): ItemBaseTextViewBinding =
        ItemBaseTextViewBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun conditionField(input: FieldDocumentModel): Boolean =
        input == FieldDocumentModel.DEPARTMENT_CODE

    override fun holder(binding: ItemBaseTextViewBinding, model: FieldOutModel) {
        binding.apply {
            fieldBaseName.setText(model.type.nameResId)

            fieldBaseValue.text = model.text

            // If actionClick is null, the row still takes taps but nothing happens.
            root.setOnClickListener {
                actionClick?.invoke(this@ItemCodeDelegate, model)
            }
        }
    }
}
