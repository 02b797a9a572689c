/*
 * Builds the next TariffViewState from the current state and one TariffChange by handing each
 * change to a matching TariffViewState method.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow

/**
 * Редьюсер состояния экрана тарифов
 */
internal class TariffReducer : (TariffViewState, TariffChange) -> TariffViewState {

    /**
     * The when is an expression over a sealed class, so it must cover every subclass, and a new
     * TariffChange will not compile until it gets a branch here. SuccessTariffChange and
     * SuccessUnlinkChange both produce successConfirmTariffState.
     */
    override fun invoke(state: TariffViewState, change: TariffChange): TariffViewState = when (change) {
        is TariffChange.LoadingTariffInfoChange -> state.loadingTariffInfoState()
        is TariffChange.SuccessTariffInfoChange -> state.successTariffInfoState(
            change.tariffInfoModel,
            change.stateSelectTariff,
            change.stateMnp,
            change.model
        )
        is TariffChange.LoadingTariffChange -> state.loadingConfirmTariffState()
        is TariffChange.EmptyDataTariffChange -> state.emptyDataTariffState()
        is TariffChange.EmptyChange -> state.emptyState()
        is TariffChange.SuccessTariffChange -> state.successConfirmTariffState()
        is TariffChange.SuccessUnlinkChange -> state.successConfirmTariffState()
        is TariffChange.ErrorChange -> state.errorState(change.message)
    }
}
