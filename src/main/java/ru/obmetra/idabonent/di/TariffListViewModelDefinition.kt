package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetTariffListUseCase
import ru.obmetra.idabonent.presentation.feature.tariff.fragment.list.TariffListViewModel

/**
 * Only GetTariffListUseCase is injected. Anything passed with parametersOf at the call site is
 * ignored.
 */
internal object TariffListViewModelDefinition : Function2<Scope, ParametersHolder, TariffListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TariffListViewModel =
        TariffListViewModel(
            scope.get<GetTariffListUseCase>()
        )
}
