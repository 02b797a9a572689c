/*
 * Shows a tappable first-name row under view type 4. On each bind, holder fills the label from the
 * field type's resource and the value from the model text. Taps go to an optional callback, which
 * gets this delegate and the bound model so the receiver knows which row and data were touched.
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

class ItemFirstNameDelegate(
    private val actionClick: ((ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding>, FieldOutModel) -> Unit)?
): ItemDelegate<FieldOutModel, FieldDocumentModel, ItemBaseTextViewBinding> {

    companion object {
        const val TYPE = 4
    }

    override var position: Int = RecyclerView.NO_POSITION

    override fun type() = TYPE

    override fun binding(context: Context, parent: ViewGroup) =
        ItemBaseTextViewBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun conditionType(input: Int) = input == TYPE

    /**
     * The plain, EX and MRZ first-name fields all give true, so all three variants share this row
     * layout.
     */
    override fun conditionField(input: FieldDocumentModel) =
        when(input) {
            FieldDocumentModel.FIRST_NAME -> true
            FieldDocumentModel.FIRST_NAME_EX -> true
            FieldDocumentModel.FIRST_NAME_MRZ -> true
            else -> false
        }

    override fun holder(binding: ItemBaseTextViewBinding, model: FieldOutModel) = with (binding) {
        fieldBaseName.setText(model.type.nameResId)
        fieldBaseValue.text = model.text

        // The listener is replaced on every bind, so a recycled row reports the model it was most
        // recently bound to. When actionClick is null, taps do nothing.
        root.setOnClickListener {
            actionClick?.invoke(this@ItemFirstNameDelegate, model)
        }
    }
}
