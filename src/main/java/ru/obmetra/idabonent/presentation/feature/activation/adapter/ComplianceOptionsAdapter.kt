/*
 * Shows a list of option models, each as a body text with a checkbox, and keeps each row's checked
 * state inside its own model. When a model has a non-empty description and a handler was set with
 * setActionClick, the row also gets an image span wired to that handler. Set the handler before
 * the rows bind, or those rows bind without it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.ItemComplianceOptionBinding
import ru.obmetra.idabonent.domain.model.operator.OperatorModel.OptionModel
import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter
import ru.obmetra.idabonent.presentation.utils.extensions.doSpanImageClick

class ComplianceOptionsAdapter :
    RecyclerListAdapter<OptionModel, ComplianceOptionsAdapter.ComplianceOptionsViewHolder>() {

    /**
     * Stays null until setActionClick runs; while null, rows bind without the description click.
     */
    private var actionClick: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemComplianceOptionBinding.inflate(inflater, parent, false)
        return ComplianceOptionsViewHolder(
            binding = binding
        )
    }

    fun setActionClick(actionClick: (String) -> Unit) {
        this.actionClick = actionClick
    }

    /**
     * Each rebind rewrites text and checkbox from the model, so recycled rows never keep a
     * previous item's values.
     */
    override fun onBindCustomViewHolder(holder: ComplianceOptionsViewHolder, position: Int) {
        holder.populate(item = getItem(position))
    }

    inner class ComplianceOptionsViewHolder(
        private val binding: ItemComplianceOptionBinding,
    ): RecyclerView.ViewHolder(binding.root) {

        fun populate(item: OptionModel) {
            with(binding) {

                complianceOptionItemText.apply {
                    text = item.body
                    // An empty description or a missing handler leaves only the body text on the
                    // row.
                    if (item.description.isNotEmpty()) {
                        actionClick?.let { actionClickInvoke ->
                            doSpanImageClick(
                                description = item.description,
                                imageRes = R.drawable.ic_detailed,
                                actionClick = actionClickInvoke
                            )
                        }
                    }
                }

                complianceDescriptionItemCheckbox.apply {
                    // Clears the recycled row's old listener first; otherwise setting isChecked
                    // would write this item's state into the previously bound model.
                    setOnCheckedChangeListener(null)
                    isChecked = item.isChecked
                    // Writes the new state straight into the model, so callers read the choices
                    // from the item list.
                    setOnCheckedChangeListener { _, isChecked ->
                        item.isChecked = isChecked
                    }
                }
            }
        }
    }
}
