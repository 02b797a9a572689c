package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.StepPreviewScanDocViewModel

/**
 * Builds a StepPreviewScanDocViewModel, whose only dependency is the StepUseCase resolved from the
 * scope.
 */
internal object StepPreviewScanDocViewModelFactory : Function2<Scope, ParametersHolder, StepPreviewScanDocViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): StepPreviewScanDocViewModel {
        return StepPreviewScanDocViewModel(
            scope.get<StepUseCase>()
        )
    }
}
