package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.PreviewScanRegistrationViewModel

/**
 * Builds a PreviewScanRegistrationViewModel. Like the document preview factory, it needs only
 * StepUseCase from the scope.
 */
internal object PreviewScanRegistrationViewModelFactory : Function2<Scope, ParametersHolder, PreviewScanRegistrationViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PreviewScanRegistrationViewModel {
        return PreviewScanRegistrationViewModel(
            scope.get<StepUseCase>()
        )
    }
}
