/*
 * Draws an address field as a read-only label and value row and reports taps through an optional
 * callback. The adapter chooses it for ADDRESS_POINT fields through conditionField and finds it
 * again for view type 3.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import ru.obmetra.idabonent.databinding.ItemBaseTextViewBinding
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

/**
 * Реализация делегата для поля типа [PointFieldModel.TypeDataModel.ADDRESS_POINT].
 *
 * @property actionClick Действие при нажатии на ячейку.
 */
class ItemAddressDelegate(
    private val actionClick: ((ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, ItemBaseTextViewBinding>, PointFieldModel) -> Unit)?,
) : ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, ItemBaseTextViewBinding> {

    private companion object {

        /**
         * View type identifier; it has to differ from the other delegates' types, such as the
         * default delegate's 0.
         */
        const val TYPE = 3
    }

    override var position: Int = -1

    override fun conditionType(input: Int) = input == TYPE

    override fun type() = TYPE

    override fun binding(context: Context, parent: ViewGroup) = ItemBaseTextViewBinding.inflate(
        LayoutInflater.from(context), parent, false
    )

    override fun conditionField(input: PointFieldModel.TypeDataModel): Boolean = PointFieldModel.TypeDataModel.ADDRESS_POINT == input

    override fun holder(binding: ItemBaseTextViewBinding, model: PointFieldModel) {
        binding.fieldBaseName.text = model.label
        binding.fieldBaseValue.text = model.value
        // Passes this delegate and the row's model; with a null callback a tap does nothing.
        binding.root.setOnClickListener { actionClick?.invoke(this, model) }
    }
}
