package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.StepPreviewScanDocViewModel

/**
 * Has Koin's Definition shape (scope receiver plus parameters), so it can be passed wherever a
 * definition is expected.
 */
internal object StepPreviewScanDocViewModelFactory : Function2<Scope, ParametersHolder, StepPreviewScanDocViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): StepPreviewScanDocViewModel = StepPreviewScanDocViewModel(
        stepUseCase = scope.get<StepUseCase>(),
    )
}
