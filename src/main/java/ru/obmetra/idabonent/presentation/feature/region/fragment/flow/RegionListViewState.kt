/*
 * Holds the region screen's state and its four transitions, each a copy that sets isIdle false and
 * changes only the fields it names, so all other fields carry over.
 */
package ru.obmetra.idabonent.presentation.feature.region.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel

data class RegionListViewState(
    val isIdle: Boolean = false,
    val isAwaitRegionList: Boolean = false,
    val isEmptyRegionData: Boolean = false,
    val model: List<SelectRegionModel>? = null,
    val errorMessage: String? = null
) : DtkBaseState {

    /**
     * Keeps the previous model, errorMessage and empty flag, so the old content stays in the state
     * while loading.
     */
    fun awaitRegionList(): RegionListViewState =
        copy(
            isIdle = false,
            isAwaitRegionList = true
        )

    /**
     * Keeps any earlier model and errorMessage; for example, an empty result after a success still
     * holds the old list.
     */
    fun emptyRegionList(): RegionListViewState =
        copy(
            isIdle = false,
            isAwaitRegionList = false,
            isEmptyRegionData = true
        )

    fun successRegionList(model: List<SelectRegionModel>): RegionListViewState =
        copy(
            isIdle = false,
            isAwaitRegionList = false,
            isEmptyRegionData = false,
            model = model,
            errorMessage = null
        )

    /**
     * Leaves the empty flag and model from the prior state untouched, so an error after a success
     * keeps the old list.
     */
    fun errorRegionList(message: String): RegionListViewState =
        copy(
            isIdle = false,
            isAwaitRegionList = false,
            errorMessage = message
        )
}
