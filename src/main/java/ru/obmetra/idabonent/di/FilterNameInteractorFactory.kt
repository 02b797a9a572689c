/*
 * Koin definition that builds FilterNameInteractor, the single behind FilterNameUseCase, from the
 * scope's SearchAddressRepository.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.SearchAddressRepository
import ru.obmetra.idabonent.domain.usecase.search.FilterNameInteractor

internal object FilterNameInteractorFactory : Function2<Scope, ParametersHolder, FilterNameInteractor> {
    /**
     * If the repository can't be resolved, the error propagates out of this call and the use case
     * is not created.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): FilterNameInteractor =  FilterNameInteractor(
        scope.get(SearchAddressRepository::class)
    )
}
