/*
 * Koin definition that wraps the scope's SearchAddressRepository in a SearchAddressInteractor,
 * serving as the SearchAddressUseCase single.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.SearchAddressRepository
import ru.obmetra.idabonent.domain.usecase.search.SearchAddressInteractor

internal object SearchAddressInteractorFactory : Function2<Scope, ParametersHolder, SearchAddressInteractor> {
    /**
     * The repository is resolved by class, so a missing binding throws here.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): SearchAddressInteractor = SearchAddressInteractor(
        scope.get(SearchAddressRepository::class)
    )

}
