/*
 * Koin definition that passes the CARD_QUALIFIER CardRepository to a new GetRegionListInteractor
 * through the named repository argument.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.GetRegionListInteractor

internal object GetRegionListInteractorDefinition :
        Function2<Scope, ParametersHolder, GetRegionListInteractor> {

    /**
     * Expression body; the definition parameters are ignored and the lookup repeats on every call.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        GetRegionListInteractor(
            repository = scope.get<CardRepository>(
                qualifier = RepositoryModule.CARD_QUALIFIER
            )
        )
}
