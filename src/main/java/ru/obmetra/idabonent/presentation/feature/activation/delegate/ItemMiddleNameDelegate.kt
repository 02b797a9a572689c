/*
 * Shows a tappable middle-name row under view type 8 that displays the field's label and text.
 * Taps go to an optional callback together with this delegate and the bound model.
 */
package ru.obmetra.idabonent.presentation.feature.activation.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.obmetra.idabonent.databinding.ItemBaseTextViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate

class ItemMiddleNameDelegate(
    private val actionClick: ((ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding>, FieldOutModel) -> Unit)?
): ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding> {

    companion object {
        const val TYPE = 8
    }

    override var position: Int = RecyclerView.NO_POSITION

    override fun type() = TYPE

    override fun binding(context: Context, parent: ViewGroup) =
        ItemBaseTextViewBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun conditionType(input: Int) = input == TYPE

    /**
     * Unlike the first- and last-name delegates, only the single MIDDLE_NAME field matches; it has
     * no EX or MRZ variant here.
     */
    override fun conditionField(input: FieldDocumentModel) =
        input == FieldDocumentModel.MIDDLE_NAME

    override fun holder(binding: ItemBaseTextViewBinding, model: FieldOutModel) = with (binding) {
        fieldBaseName.setText(model.type.nameResId)
        fieldBaseValue.text = model.text

        // The listener is replaced on every bind so that a recycled row passes on its latest
        // model; with a null actionClick, taps are ignored.
        root.setOnClickListener {
            actionClick?.invoke(this@ItemMiddleNameDelegate, model)
        }
    }
}
