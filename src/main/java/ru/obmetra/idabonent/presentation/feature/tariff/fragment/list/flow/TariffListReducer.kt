/*
 * Folds each TariffListChange into the previous TariffListViewState, returning a new copy built by
 * the state extension functions.
 */
package ru.obmetra.idabonent.presentation.feature.tariff.fragment.list.flow

/** Reducer изменения состояний специально для списка тарифов. */
class TariffListReducer : Function2<TariffListViewState, TariffListChange, TariffListViewState> {

	override fun invoke(state: TariffListViewState, change: TariffListChange): TariffListViewState {
		// This covers every sealed change type, so adding a change subtype requires a new branch
		// here.
		return when (change) {
			is TariffListChange.LoadingChange -> state.awaitTariffList()
			is TariffListChange.TariffsLoadedEmptyChange -> state.emptyTariffList()
			is TariffListChange.TariffsLoadedSuccessChange -> state.successTariffList(change.model)
			is TariffListChange.SuccessSelectTariff -> state.successSelectTariff()
			is TariffListChange.TariffsLoadedError -> state.errorTariffList(change.message)
		}
	}
}
