/*
 * Koin definition that constructs ConfirmUserSignatureInteractor around the CardRepository bound
 * under SERVICE_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmUserSignatureInteractor

internal object ConfirmUserSignatureInteractorDefinition: (Scope, ParametersHolder) -> ConfirmUserSignatureInteractor {
    /**
     * Definition parameters are not consulted; the same repository binding is used whatever
     * arguments the caller supplies.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ConfirmUserSignatureInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER))
}
