package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.PreviewScanRegistrationViewModel

internal object PreviewScanRegistrationViewModelFactory : Function2<Scope, ParametersHolder, PreviewScanRegistrationViewModel> {

    /**
     * Resolves StepUseCase through the calling scope on each call; Koin throws if no definition is
     * visible there.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): PreviewScanRegistrationViewModel = PreviewScanRegistrationViewModel(
        stepUseCase = scope.get<StepUseCase>(),
    )

}
