package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataRegistrationInteractor

/**
 * Зависимость ConfirmDataRegistrationInteractor.
 */
private object ConfirmDataRegistrationInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmDataRegistrationInteractor> {

    /**
     * CardRepository is resolved with RepositoryModule.SERVICE_QUALIFIER, the same binding used by
     * the other activation interactors in this package.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmDataRegistrationInteractor {
        val repository = scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER)
        return ConfirmDataRegistrationInteractor(repository)
    }
}
