/*
 * Builds a ConfirmDataRegistrationInteractor for Koin from the same SERVICE_QUALIFIER
 * CardRepository that the document-confirmation factory uses.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataRegistrationInteractor

internal object ConfirmDataRegistrationInteractorFactory : Function2<Scope, ParametersHolder, ConfirmDataRegistrationInteractor> {
    /**
     * The holder's parameters are not read, so values passed at injection time have no effect on
     * the result.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = ConfirmDataRegistrationInteractor(
        repository = scope.get(CardRepository::class, RepositoryModule.SERVICE_QUALIFIER)
    )
}
