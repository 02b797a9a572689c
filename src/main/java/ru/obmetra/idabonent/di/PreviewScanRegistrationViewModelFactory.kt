/*
 * Builds a PreviewScanRegistrationViewModel from a Koin scope by resolving its single constructor
 * dependency.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.PreviewScanRegistrationViewModel

internal object PreviewScanRegistrationViewModelFactory :
    Function2<Scope, ParametersHolder, PreviewScanRegistrationViewModel> {
    /**
     * The lone get() infers its type from the view model's only constructor parameter, and Koin
     * throws if no definition for that type exists.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): PreviewScanRegistrationViewModel = PreviewScanRegistrationViewModel(
        scope.get()
    )
}
