/*
 * Renders the work-schedule row of a PointFieldModel of type SCHEDULE_POINT as read-only text with
 * a trailing arrow. holder joins the schedule entries into one multi-line string and makes the
 * whole row a click target. Editing is reached through actionClick, which receives this delegate
 * and the bound model.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.ItemBaseTextViewBinding
import ru.obmetra.idabonent.presentation.base.adapter.field.ItemDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel
import ru.obmetra.idabonent.presentation.utils.extensions.timeHHMMFormat

/** ItemDelegate отображения установки параметров графика работы точки продаж */
class ItemScheduleDelegate(
    private val actionClick: ((ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, ItemBaseTextViewBinding>, PointFieldModel) -> Unit)?
) : ItemDelegate<PointFieldModel, PointFieldModel.TypeDataModel, ItemBaseTextViewBinding> {

    companion object {
        const val TYPE = 1
    }

    override var position: Int = RecyclerView.NO_POSITION

    override fun type(): Int = TYPE

    override fun conditionField(input: PointFieldModel.TypeDataModel): Boolean =
        PointFieldModel.TypeDataModel.SCHEDULE_POINT == input

    override fun conditionType(input: Int): Boolean = TYPE == input

    override fun binding(context: Context, parent: ViewGroup): ItemBaseTextViewBinding =
        ItemBaseTextViewBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun holder(binding: ItemBaseTextViewBinding, model: PointFieldModel) {
        binding.run {
            fieldBaseName.setText(model.label)

            fieldBaseValue.run {
                // Each entry becomes its name plus the formatted start and end times, and entries
                // are separated by a comma and a line break, so two entries give "A s1-e1,\nB
                // s2-e2". A null schedule sets null text, which shows as empty, and an empty list
                // gives "".
                text = model.schedule?.joinToString(",\n") {
                    "${it.name} ${it.startTime.timeHHMMFormat()}-${it.endTime.timeHHMMFormat()}"
                }
                // The arrow goes in the end slot, which follows the layout direction.
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
                compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.top_bottom_margin)
            }

            root.setOnClickListener(ScheduleClickListener(this@ItemScheduleDelegate, model))
        }
    }

    /**
     * Carries the delegate and model from bind time to the click; if actionClick is null, the tap
     * is ignored.
     */
    private class ScheduleClickListener(
        private val delegate: ItemScheduleDelegate,
        private val model: PointFieldModel
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            delegate.actionClick?.invoke(delegate, model)
        }
    }
}
