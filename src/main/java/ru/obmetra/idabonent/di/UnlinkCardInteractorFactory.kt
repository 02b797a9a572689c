/*
 * Koin definition that builds UnlinkCardInteractor over the CardRepository bound under
 * CARD_QUALIFIER, scoped to SimActivity by UseCaseModule.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.UnlinkCardInteractor

internal object UnlinkCardInteractorFactory : Function2<Scope, ParametersHolder, UnlinkCardInteractor> {
    override fun invoke(scope: Scope, holder: ParametersHolder): UnlinkCardInteractor = UnlinkCardInteractor(
        scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
    )
}
