package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmMissingDataInteractor

/**
 * Подтверждение недостающих данных
 */
internal object ConfirmMissingDataInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Parameters are ignored. The qualifier must stay CARD_QUALIFIER so this gets the same
     * CardRepository binding as the other interactors.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ConfirmMissingDataInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
