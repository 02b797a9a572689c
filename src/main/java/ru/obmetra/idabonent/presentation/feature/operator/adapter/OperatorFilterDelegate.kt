/*
 * Supplies the row logic that the base filter adapter calls: text matching, view inflation and
 * binding of one operator. The id passed to the constructor is compared with each model id during
 * binding to mark the current choice.
 */
package ru.obmetra.idabonent.presentation.feature.operator.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Locale
import ru.obmetra.idabonent.databinding.ItemBaseFilterViewBinding
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterDelegate
import ru.obmetra.idabonent.presentation.utils.extensions.loadFromUrl

class OperatorFilterDelegate(
    private val idOperator: Int
) : BaseFilterDelegate<SelectOperatorModel, ItemBaseFilterViewBinding> {

    override fun filterPredicate(model: SelectOperatorModel, query: String): Boolean {
        // Both sides are lowercased with Locale.ROOT, so "mts" matches "MTS" on any device locale;
        // an empty query matches every name.
        return model.name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
    }

    override fun getBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBaseFilterViewBinding =
        ItemBaseFilterViewBinding.inflate(inflater, parent, false)

    override fun populate(
        binding: ItemBaseFilterViewBinding,
        model: SelectOperatorModel,
        isLast: Boolean
    ) = with(binding) {
        itemBaseFilterImageView.run {
            loadFromUrl(model.logoUrl)
            // Rows whose logo URL is empty hide the image view instead of leaving a blank space.
            visibility = if (model.logoUrl.isNotEmpty()) View.VISIBLE else View.GONE
        }
        itemBaseFilterTextView.text = model.name
        // The divider is dropped under the last row only.
        itemBaseFilterDividerView.visibility = if (isLast) View.GONE else View.VISIBLE
        itemBaseFilterCheckImageView.visibility =
            if (idOperator == model.id) View.VISIBLE else View.GONE
    }
}
