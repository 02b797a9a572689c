/*
 * Builds a PromocodeViewModel from the confirm and delete promocode use cases plus StepUseCase.
 * All of them are resolved by type from the Koin scope each time the definition runs.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPromocodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.DeletePromocodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.PromocodeViewModel

object PromocodeViewModelFactory : (Scope, ParametersHolder) -> PromocodeViewModel {
    /**
     * Ignores the parameters holder, so the view model gets only scope-provided dependencies.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = PromocodeViewModel(
        confirmPromocodeUseCase = scope.get<ConfirmPromocodeUseCase>(),
        deletePromocodeUseCase = scope.get<DeletePromocodeUseCase>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
