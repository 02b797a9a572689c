package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.GetRegionListInteractor

/**
 * Получение списка регионов
 */
internal object GetRegionListInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Parameters are unused. CardRepository must be fetched with CARD_QUALIFIER, because Koin
     * matches type and qualifier together.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetRegionListInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
