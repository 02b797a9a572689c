/*
 * Gives the history view model its single history use case, resolved from the Koin scope every
 * time it is called.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.GetHistoryUseCase
import ru.obmetra.idabonent.presentation.feature.history.fragment.HistoryViewModel

internal object HistoryViewModelFactory : Function2<Scope, ParametersHolder, HistoryViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HistoryViewModel {
        // Koin's get fails if that class has no definition in the scope.
        return HistoryViewModel(
            scope.get(GetHistoryUseCase::class)
        )
    }

}
