/*
 * Binds region rows for the filter adapter and decides which rows match a search query.
 */
package ru.obmetra.idabonent.presentation.feature.region.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.obmetra.idabonent.databinding.ItemBaseFilterViewBinding
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterDelegate

class RegionFilterDelegate(private val idRegion: Int) :
    BaseFilterDelegate<SelectRegionModel, ItemBaseFilterViewBinding> {

    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemBaseFilterViewBinding {
        return ItemBaseFilterViewBinding.inflate(inflater, parent, false)
    }

    override fun populate(
        binding: ItemBaseFilterViewBinding,
        model: SelectRegionModel,
        isLast: Boolean
    ) {
        binding.itemBaseFilterTextView.text = model.title
        // Hides the divider under the final row so that the list does not end with a line.
        binding.itemBaseFilterDividerView.visibility = if (isLast) View.GONE else View.VISIBLE
        // Only a row whose id equals the region passed in shows the check mark.
        binding.itemBaseFilterCheckImageView.visibility =
            if (idRegion == model.id) View.VISIBLE else View.GONE
    }

    /**
     * This is a case-insensitive substring match: query "VER" keeps title "Tver", and an empty
     * query keeps every row.
     */
    override fun filterPredicate(model: SelectRegionModel, query: String): Boolean =
        model.title.lowercase().contains(query.lowercase())
}
