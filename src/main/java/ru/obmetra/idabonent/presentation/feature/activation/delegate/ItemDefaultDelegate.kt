/*
 * Shows a read-only label and value row for a FieldOutModel under view type 0. holder takes the
 * label from the field type's string resource and the value from the model text.
 */
package ru.obmetra.idabonent.presentation.feature.activation.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.obmetra.idabonent.databinding.ItemBaseDefaultViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate

class ItemDefaultDelegate: ItemDelegate<FieldOutModel, Nothing, ItemBaseDefaultViewBinding> {

    companion object {
        const val TYPE = 0
    }

    override var position: Int = RecyclerView.NO_POSITION

    override fun type() = TYPE

    /**
     * The view is inflated with attachToRoot false, so the caller decides when it joins the
     * parent.
     */
    override fun binding(context: Context, parent: ViewGroup) =
        ItemBaseDefaultViewBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun conditionType(input: Int) = input == TYPE

    /**
     * Nothing has no values, so this check can never be given a real field and never claims one;
     * only the type check can select this delegate.
     */
    override fun conditionField(input: Nothing) = false

    override fun holder(binding: ItemBaseDefaultViewBinding, model: FieldOutModel) = with (binding) {
        fieldBaseName.setText(model.type.nameResId)
        fieldBaseValue.text = model.text
    }
}
