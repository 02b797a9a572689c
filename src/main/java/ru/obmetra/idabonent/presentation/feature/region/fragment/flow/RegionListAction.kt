/*
 * Defines the single intent that requests the region list, carrying its query parameter.
 */
package ru.obmetra.idabonent.presentation.feature.region.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetRegionListParam

sealed class RegionListAction : DtkBaseAction {

    data class FetchRegionListAction(
        val param: GetRegionListParam
    ) : RegionListAction()
}
