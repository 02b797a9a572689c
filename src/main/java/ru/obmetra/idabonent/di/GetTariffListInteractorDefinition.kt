package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.GetTariffListInteractor

/**
 * Получение списка тарифов
 */
internal object GetTariffListInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Passed parameters are ignored. Dropping CARD_QUALIFIER would make Koin look for an
     * unqualified CardRepository binding instead.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetTariffListInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
