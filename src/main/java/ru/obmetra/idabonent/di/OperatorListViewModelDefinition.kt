/*
 * Creates OperatorListViewModel for Koin and fetches GetOperatorListUseCase from the scope each
 * time invoke runs, which happens for each new view model instance rather than once per app.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetOperatorListUseCase
import ru.obmetra.idabonent.presentation.feature.operator.fragment.OperatorListViewModel

internal object OperatorListViewModelDefinition : Function2<Scope, ParametersHolder, OperatorListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OperatorListViewModel =
        OperatorListViewModel(
            scope.get<GetOperatorListUseCase>()
        )
}
