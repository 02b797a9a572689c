package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmPhotoRegistrationInteractor

/**
 * This object holds no state, so one instance can serve every resolution of this definition.
 */
internal object ConfirmPhotoRegistrationInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder) = ConfirmPhotoRegistrationInteractor(
        repository = scope.get(CardRepository::class, RepositoryModule.SERVICE_QUALIFIER)
    )
}
