/*
 * Koin definition that builds a FilterInnInteractor from the SearchAddressRepository the calling
 * scope resolves by class.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.SearchAddressRepository
import ru.obmetra.idabonent.domain.usecase.search.FilterInnInteractor

internal object FilterInnInteractorFactory : Function2<Scope, ParametersHolder, FilterInnInteractor> {
    /**
     * Because this is registered as a single, Koin calls it on the first FilterInnUseCase request.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): FilterInnInteractor = FilterInnInteractor(
        scope.get(SearchAddressRepository::class)
    )

}
