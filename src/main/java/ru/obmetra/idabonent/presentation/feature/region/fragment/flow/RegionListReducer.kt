/*
 * Folds each change into the previous state by calling the matching RegionListViewState
 * transition, returning a new state without mutating either argument.
 */
package ru.obmetra.idabonent.presentation.feature.region.fragment.flow

class RegionListReducer :
    (RegionListViewState, RegionListChange) -> RegionListViewState {

    /**
     * The when has no else branch, so adding a RegionListChange subtype stops compiling until it
     * is mapped here.
     */
    override fun invoke(
        state: RegionListViewState,
        change: RegionListChange
    ): RegionListViewState = when (change) {
        is RegionListChange.LoadingRegionsChange ->
            state.awaitRegionList()

        is RegionListChange.RegionsLoadedEmptyChange ->
            state.emptyRegionList()

        is RegionListChange.RegionsLoadedSuccessChange ->
            state.successRegionList(change.model)

        is RegionListChange.RegionsLoadedError ->
            state.errorRegionList(change.message)
    }
}
