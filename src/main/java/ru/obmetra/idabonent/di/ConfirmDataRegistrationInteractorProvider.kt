/*
 * Supplies Koin with a ConfirmDataRegistrationInteractor. Its single dependency is the
 * CardRepository registered under RepositoryModule.CARD_QUALIFIER, and call-time parameters are
 * not consulted.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataRegistrationInteractor

object ConfirmDataRegistrationInteractorProvider : Function2<Scope, ParametersHolder, ConfirmDataRegistrationInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmDataRegistrationInteractor {
        // The qualifier selects which CardRepository definition is used, so a binding under that
        // name must exist in the scope's modules.
        return ConfirmDataRegistrationInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
    }
}
