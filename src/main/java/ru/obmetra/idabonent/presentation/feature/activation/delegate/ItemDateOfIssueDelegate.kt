/*
 * Shows the date of issue as a name-and-value row and passes taps on to a caller. Unlike the birth
 * and expiry delegates it has no MRZ variant: conditionField accepts only DATE_OF_ISSUE, and
 * conditionType matches view type 5.
 */
package ru.obmetra.idabonent.presentation.feature.activation.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.obmetra.idabonent.databinding.ItemBaseTextViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate

class ItemDateOfIssueDelegate(
    private val actionClick: ((delegate: ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding>, model: FieldOutModel) -> Unit)?
) : ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding> {

    companion object {
        const val TYPE = 5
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
        input == FieldDocumentModel.DATE_OF_ISSUE

    override fun holder(binding: ItemBaseTextViewBinding, model: FieldOutModel) {
        binding.apply {
            // The label comes from a string resource tied to the field kind, and the value is
            // model.text with no formatting.
            fieldBaseName.setText(model.type.nameResId)

            fieldBaseValue.text = model.text

            root.setOnClickListener {
                // The callback receives this delegate and the model bound at this call. A null
                // actionClick leaves the tap silent.
                actionClick?.invoke(this@ItemDateOfIssueDelegate, model)
            }
        }
    }
}
