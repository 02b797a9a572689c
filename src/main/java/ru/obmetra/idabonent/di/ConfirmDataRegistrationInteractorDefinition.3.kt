package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataRegistrationInteractor

/**
 * Resolves its CardRepository through the given scope under SERVICE_QUALIFIER on each invoke, not
 * once at module load.
 */
private object ConfirmDataRegistrationInteractorDefinition: (Scope, ParametersHolder) -> ConfirmDataRegistrationInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ConfirmDataRegistrationInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER))
}
