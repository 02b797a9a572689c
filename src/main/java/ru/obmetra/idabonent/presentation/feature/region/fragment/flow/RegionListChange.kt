/*
 * Lists the outcomes of a region-list fetch that RegionListReducer turns into view state: loading,
 * empty, loaded and failed.
 */
package ru.obmetra.idabonent.presentation.feature.region.fragment.flow

import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel

sealed class RegionListChange {

    object LoadingRegionsChange : RegionListChange()

    object RegionsLoadedEmptyChange : RegionListChange()

    data class RegionsLoadedSuccessChange(
        val model: List<SelectRegionModel>
    ) : RegionListChange()

    data class RegionsLoadedError(
        val message: String
    ) : RegionListChange()
}
