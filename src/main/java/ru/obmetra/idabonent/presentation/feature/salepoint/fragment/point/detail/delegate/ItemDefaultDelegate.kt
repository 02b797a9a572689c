/*
 * Renders a point field as a plain label-and-value row in the point detail list. type and
 * conditionType tie this delegate to view type 0. conditionField accepts any TypeDataModel, so
 * this delegate matches a field whatever its data type.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.obmetra.idabonent.databinding.ItemBaseDefaultViewBinding
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel.TypeDataModel

class ItemDefaultDelegate : ItemDelegate<PointFieldModel, TypeDataModel, ItemBaseDefaultViewBinding> {

    override fun type(): Int {
        return TYPE
    }

    override fun conditionType(input: Int): Boolean {
        return input == TYPE
    }

    override var position: Int = -1

    override fun conditionField(input: TypeDataModel): Boolean {
        return true
    }

    override fun holder(binding: ItemBaseDefaultViewBinding, model: PointFieldModel) = with(binding) {
        fieldBaseName.setText(model.label)
        // The value is shown exactly as given, with no formatting, colouring or click handling.
        fieldBaseValue.text = model.value
    }

    override fun binding(context: Context, parent: ViewGroup): ItemBaseDefaultViewBinding {
        return ItemBaseDefaultViewBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    companion object {
        /**
         * Kept distinct from the 1 and 2 used by the schedule and status delegates.
         */
        const val TYPE = 0
    }
}
