package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.PreviewScanRegistrationViewModel

/**
 * Its single dependency is looked up in the scope on each call. Adding a constructor parameter
 * needs a matching lookup here.
 */
object PreviewScanRegistrationViewModelFactory : (Scope, ParametersHolder) -> PreviewScanRegistrationViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = PreviewScanRegistrationViewModel(
        stepUseCase = scope.get<StepUseCase>(),
    )
}
