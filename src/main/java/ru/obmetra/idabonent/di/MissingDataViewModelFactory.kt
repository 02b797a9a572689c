/*
 * Builds a MissingDataViewModel by looking up GetActivationUseCase, ConfirmMissingDataUseCase and
 * StepUseCase in the Koin scope. The object fits Koin's definition signature, so it can be
 * registered directly.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmMissingDataUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.MissingDataViewModel

object MissingDataViewModelFactory : (Scope, ParametersHolder) -> MissingDataViewModel {
    /**
     * The parameters holder is unused, so any values supplied at injection never reach the view
     * model.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = MissingDataViewModel(
        getActivationUseCase = scope.get<GetActivationUseCase>(),
        confirmMissingDataUseCase = scope.get<ConfirmMissingDataUseCase>(),
        stepUseCase = scope.get<StepUseCase>(),
    )
}
