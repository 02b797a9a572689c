/*
 * Builds the FAQ view model by resolving its one use case from the Koin scope on each invocation.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.GetFaqUseCase
import ru.obmetra.idabonent.presentation.feature.support.fragment.faq.FaqViewModel

internal object FaqViewModelFactory : Function2<Scope, ParametersHolder, FaqViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FaqViewModel {
        // The view model receives only this use case from the scope.
        return FaqViewModel(
            scope.get(GetFaqUseCase::class)
        )
    }

}
