/*
 * Shows one row per ScheduleFieldModel, each with a working-day checkbox and start and end time
 * views. populate writes checkbox changes straight into the model item and then enables or
 * disables the time views to match. Clicks on a time view pass its shown text, the row's current
 * position and the item to the callbacks stored by setActions. Binding also rewrites the item's
 * start time when it is not before the end time, so the list is changed just by displaying it.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.ItemPointScheduleViewBinding
import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.model.ScheduleFieldModel
import ru.obmetra.idabonent.presentation.utils.extensions.textAppearanceCompat
import ru.obmetra.idabonent.presentation.utils.extensions.timeHHMMFormat

class PointScheduleAdapter :
    RecyclerListAdapter<ScheduleFieldModel, PointScheduleAdapter.ItemScheduleViewHolder>() {

    /**
     * Both callbacks start out null, and a time click does nothing until one is set. setActions
     * sets both at once.
     */
    var startAction: ((time: String, position: Int, model: ScheduleFieldModel) -> Unit)? = null
    var endAction: ((time: String, position: Int, model: ScheduleFieldModel) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = ItemPointScheduleViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemScheduleViewHolder(binding)
    }

    /**
     * Call this before rows become clickable. Holders read these fields at click time, so
     * replacing them later also affects rows already bound.
     */
    fun setActions(
        startAction: (time: String, position: Int, model: ScheduleFieldModel) ->  Unit,
        endAction: (time: String, position: Int, model: ScheduleFieldModel) -> Unit,
    ) {
        this.startAction = startAction
        this.endAction = endAction
    }

    /**
     * Gets the item for this adapter position and binds it through the holder.
     */
    override fun onBindCustomViewHolder(holder: ItemScheduleViewHolder, position: Int) {
        holder.populate(getItem(position))
    }

    inner class ItemScheduleViewHolder(
        val binding: ItemPointScheduleViewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set before renderIsEnabledTimeViews changes isChecked. If a recycled
         * holder's checkbox state differs, the listener fires and writes the same value back to
         * item.isWork.
         */
        fun populate(item: ScheduleFieldModel) {
            binding.itemScheduleCheckboxView.apply {
                text = item.name.uppercase()
                // Mutates the shared model object, so the list the adapter holds reflects the
                // user's choice without any callback.
                setOnCheckedChangeListener { _, isChecked ->
                    item.isWork = isChecked
                    renderIsEnabledTimeViews(isChecked)
                }
            }

            binding.itemScheduleStartTimeView.apply {
                // Start time must precede end time; otherwise move it one hour before the end
                val normalTime = if(item.startTime.before(item.endTime)) {
                    item.startTime
                } else {
                    // before is strict, so equal times are also moved. For example, start 18:00
                    // and end 18:00 become start 17:00.
                    item.startTime = Date(item.endTime.time - TimeUnit.HOURS.toMillis(1))
                    item.startTime
                }
                val text = normalTime.timeHHMMFormat()
                setText(text)
                setOnClickListener {
                    startAction?.also { action ->
                        val text = this.text.toString()
                        action.invoke(text, bindingAdapterPosition, item)
                    }
                }
            }

            binding.itemScheduleEndTimeView.apply {
                val text = item.endTime.timeHHMMFormat()
                setText(text)
                setOnClickListener {
                    endAction?.also { action ->
                        val text = this.text.toString()
                        action.invoke(text, bindingAdapterPosition, item)
                    }
                }
            }

            // Runs last so the checkbox, the enabled flags and the text styles all match the item.
            renderIsEnabledTimeViews(item.isWork)
        }

        /**
         * Keeps the checkbox and both time views in one state: checked means enabled black text,
         * unchecked means disabled grey text.
         */
        fun renderIsEnabledTimeViews(isEnabled: Boolean) {
            val style = if(isEnabled) {
                R.style.TextView_Regular_Black_15sp
            } else {
                R.style.TextView_Regular_Grey_15sp
            }
            val start = binding.itemScheduleStartTimeView
            val end = binding.itemScheduleEndTimeView
            binding.itemScheduleCheckboxView.isChecked = isEnabled
            start.isEnabled = isEnabled
            start.textAppearanceCompat(style)
            end.isEnabled = isEnabled
            end.textAppearanceCompat(style)
        }
    }
}
