/*
 * Region list adapter that hands all row binding and filtering to a RegionFilterDelegate, built
 * with the id of the region to show as selected.
 */
package ru.obmetra.idabonent.presentation.feature.region.adapter

import ru.obmetra.idabonent.databinding.ItemBaseFilterViewBinding
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterAdapter

class RegionAdapter(
    idRegion: Int
) : BaseFilterAdapter<SelectRegionModel, ItemBaseFilterViewBinding, RegionFilterDelegate>(
    RegionFilterDelegate(idRegion)
)
