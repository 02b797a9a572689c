package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.StepPreviewScanDocViewModel

/**
 * Needs only StepUseCase. A missing definition makes scope.get throw and creation fail.
 */
object StepPreviewScanDocViewModelFactory : (Scope, ParametersHolder) -> StepPreviewScanDocViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = StepPreviewScanDocViewModel(
        stepUseCase = scope.get<StepUseCase>(),
    )
}
