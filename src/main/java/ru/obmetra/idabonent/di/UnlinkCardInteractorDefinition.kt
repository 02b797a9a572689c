package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.UnlinkCardInteractor

/**
 * Отвязка карты
 */
internal object UnlinkCardInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Parameters are ignored. CardRepository must be requested with CARD_QUALIFIER, or Koin looks
     * up an unqualified binding.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return UnlinkCardInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
