package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.EntryAddressViewModel

internal object EntryAddressViewModelFactory :
    Function2<Scope, ParametersHolder, EntryAddressViewModel> {
    /**
     * Each scope.get() takes its type from the matching EntryAddressViewModel constructor
     * parameter, resolved left to right.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = EntryAddressViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
