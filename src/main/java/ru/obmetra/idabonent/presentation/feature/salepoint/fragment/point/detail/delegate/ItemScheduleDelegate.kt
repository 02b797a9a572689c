/*
 * Renders the schedule field of a sale point as view type 1, and accepts only SCHEDULE_POINT
 * fields. It reuses the default label-and-value layout but builds the value from the model's
 * schedule entries and colours it with the primary colour. Taps on the row go to the optional
 * actionClick callback, along with this delegate and the bound model.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.ItemBaseDefaultViewBinding
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel.TypeDataModel
import ru.obmetra.idabonent.presentation.utils.extensions.color
import ru.obmetra.idabonent.presentation.utils.extensions.timeHHMMFormat

class ItemScheduleDelegate(private val actionClick: ((ItemDelegate<PointFieldModel, TypeDataModel, ItemBaseDefaultViewBinding>, PointFieldModel) -> Unit)?) : ItemDelegate<PointFieldModel, TypeDataModel, ItemBaseDefaultViewBinding> {
    override fun type(): Int {
        return TYPE
    }

    override fun conditionType(input: Int): Boolean {
        return input == TYPE
    }

    override var position: Int = -1

    override fun conditionField(input: TypeDataModel): Boolean {
        return input == TypeDataModel.SCHEDULE_POINT
    }

    override fun holder(binding: ItemBaseDefaultViewBinding, model: PointFieldModel) {
        binding.fieldBaseName.setText(model.label)
        val fieldBaseValue = binding.fieldBaseValue
        fieldBaseValue.text = with(fieldBaseValue) {
            // A null or empty schedule falls back to the select prompt string. Otherwise each
            // entry becomes "name start-end", joined by a comma and line break, so two entries
            // give two lines with a comma ending the first.
            model.schedule?.takeIf {
                it.isNotEmpty()
            }?.let {
                it.joinToString(separator = ",\n") { item -> "${item.name} ${item.startTime.timeHHMMFormat()}-${item.endTime.timeHHMMFormat()}" }
            } ?: resources.getString(R.string.select)
        }
        fieldBaseValue.setTextColor(fieldBaseValue.context.color(R.color.color_primary))
        // The listener is set on every bind and replaces the earlier one, so a reused row reports
        // its current model. When actionClick is null, taps do nothing.
        binding.root.setOnClickListener {
            actionClick?.invoke(this, model)
        }
    }

    override fun binding(context: Context, parent: ViewGroup): ItemBaseDefaultViewBinding {
        return ItemBaseDefaultViewBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    companion object {
        const val TYPE = 1
    }
}
