/*
 * Koin definition building ConfirmPhotoRegistrationInteractor from the CardRepository bound with
 * SERVICE_QUALIFIER, expressed as a function-type object.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmPhotoRegistrationInteractor

internal object ConfirmPhotoRegistrationInteractorDefinition: (Scope, ParametersHolder) -> ConfirmPhotoRegistrationInteractor {
    /**
     * Repository lookup happens on every call; parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ConfirmPhotoRegistrationInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER))
}
