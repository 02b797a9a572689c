/*
 * Builds an EntryAddressViewModel by resolving its five constructor arguments from a Koin scope,
 * each by the type of its parameter.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.EntryAddressViewModel

internal object EntryAddressViewModelFactory :
    Function2<Scope, ParametersHolder, EntryAddressViewModel> {
    /**
     * If any of those types lacks a Koin definition, resolution throws when the view model is
     * created.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): EntryAddressViewModel = EntryAddressViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
