/*
 * Koin definition that wraps the CARD_QUALIFIER CardRepository in a new ConfirmOrderCodeInteractor
 * each time it is invoked.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmOrderCodeInteractor

/**
 * Подтверждение кода заказа
 */
internal object ConfirmOrderCodeInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmOrderCodeInteractor> {
    /**
     * The parameters holder is accepted to fit the definition signature but is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmOrderCodeInteractor {
        return ConfirmOrderCodeInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
