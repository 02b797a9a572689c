package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataDocumentInteractor

/**
 * Зависимость ConfirmDataDocumentInteractor.
 */
private object ConfirmDataDocumentInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmDataDocumentInteractor> {

    /**
     * Looks up CardRepository by RepositoryModule.SERVICE_QUALIFIER; resolution fails at injection
     * time when no binding carries that qualifier.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmDataDocumentInteractor {
        val repository = scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER)
        return ConfirmDataDocumentInteractor(repository)
    }
}
