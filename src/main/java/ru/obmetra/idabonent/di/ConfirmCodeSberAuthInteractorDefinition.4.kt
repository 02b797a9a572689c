package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmCodeSberAuthInteractor

/**
 * The lookup fails with a Koin exception unless a CardRepository is registered under
 * SERVICE_QUALIFIER for this scope.
 */
private object ConfirmCodeSberAuthInteractorDefinition: (Scope, ParametersHolder) -> ConfirmCodeSberAuthInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ConfirmCodeSberAuthInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER))
}
