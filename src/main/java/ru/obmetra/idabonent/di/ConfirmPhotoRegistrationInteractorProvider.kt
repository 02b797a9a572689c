/*
 * Creates a ConfirmPhotoRegistrationInteractor for Koin. The CardRepository comes from
 * RepositoryModule.CARD_QUALIFIER, and the ParametersHolder it receives stays unread.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmPhotoRegistrationInteractor

object ConfirmPhotoRegistrationInteractorProvider : Function2<Scope, ParametersHolder, ConfirmPhotoRegistrationInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmPhotoRegistrationInteractor {
        // Each call returns a freshly built interactor, and a missing qualified binding surfaces
        // as a Koin resolution exception.
        return ConfirmPhotoRegistrationInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
    }
}
