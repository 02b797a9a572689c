/*
 * Builds a ConfirmSignatureViewModel by resolving its three constructor dependencies from a Koin
 * scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.ConfirmSignatureViewModel

internal object ConfirmSignatureViewModelFactory :
    Function2<Scope, ParametersHolder, ConfirmSignatureViewModel> {
    /**
     * Lookups run on every call, and whether they return shared instances depends on how each type
     * is declared in Koin.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ConfirmSignatureViewModel = ConfirmSignatureViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
