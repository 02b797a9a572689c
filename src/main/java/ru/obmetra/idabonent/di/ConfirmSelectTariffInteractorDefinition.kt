package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmSelectTariffInteractor

/**
 * Подтверждение выбора тарифа
 */
internal object ConfirmSelectTariffInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * CardRepository is fetched under CARD_QUALIFIER, since Koin keys definitions by type and
     * qualifier. Passed parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ConfirmSelectTariffInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
