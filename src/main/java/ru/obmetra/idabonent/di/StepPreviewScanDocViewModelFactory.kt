/*
 * Builds a StepPreviewScanDocViewModel from a Koin scope, resolving its one constructor dependency
 * by the parameter's type.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.StepPreviewScanDocViewModel

/**
 * Because this singleton object holds no state, the same instance can be reused for every
 * creation.
 */
internal object StepPreviewScanDocViewModelFactory :
    Function2<Scope, ParametersHolder, StepPreviewScanDocViewModel> {
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): StepPreviewScanDocViewModel = StepPreviewScanDocViewModel(
        scope.get()
    )
}
