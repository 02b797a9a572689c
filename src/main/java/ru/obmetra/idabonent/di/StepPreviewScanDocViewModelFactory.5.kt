package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.StepPreviewScanDocViewModel

/**
 * Resolves the single constructor dependency by its inferred type; a missing Koin definition
 * throws at creation.
 */
internal object StepPreviewScanDocViewModelFactory :
    Function2<Scope, ParametersHolder, StepPreviewScanDocViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StepPreviewScanDocViewModel = StepPreviewScanDocViewModel(scope.get())
}
