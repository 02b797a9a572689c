/*
 * Supplies Koin with a PreviewScanRegistrationViewModel, resolving its single StepUseCase
 * dependency from the scope passed in.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.PreviewScanRegistrationViewModel

internal object RegistrationPreviewScanViewModelFactory : Function2<Scope, ParametersHolder, PreviewScanRegistrationViewModel> {

    /**
     * Runtime parameters in holder are unused. A missing StepUseCase definition makes scope.get
     * throw before the view model is built.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): PreviewScanRegistrationViewModel = PreviewScanRegistrationViewModel(
        stepUseCase = scope.get<StepUseCase>(),
    )
}
