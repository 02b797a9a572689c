/*
 * Creates the address search view model, resolving its search use case from the Koin scope
 * whenever a new instance is needed.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.SearchAddressUseCase
import ru.obmetra.idabonent.presentation.feature.address.fragment.SearchAddressViewModel

internal object SearchAddressViewModelFactory : Function2<Scope, ParametersHolder, SearchAddressViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SearchAddressViewModel {
        // The constructor is called directly, so a change to its parameters must be mirrored here.
        return SearchAddressViewModel(
            scope.get(SearchAddressUseCase::class)
        )
    }

}
