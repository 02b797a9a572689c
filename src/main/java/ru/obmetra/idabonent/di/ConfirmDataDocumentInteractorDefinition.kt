package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataDocumentInteractor

/**
 * Подтверждение данных документа
 */
internal object ConfirmDataDocumentInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Koin matches CardRepository by both type and CARD_QUALIFIER, and an unqualified lookup would
     * miss it. Passed parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ConfirmDataDocumentInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
