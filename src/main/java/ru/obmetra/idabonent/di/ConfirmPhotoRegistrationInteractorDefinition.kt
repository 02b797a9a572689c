package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmPhotoRegistrationInteractor

/**
 * Подтверждение фото регистрации
 */
internal object ConfirmPhotoRegistrationInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Parameters are unused. Koin resolves CardRepository by type together with CARD_QUALIFIER, so
     * the qualifier cannot be dropped.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ConfirmPhotoRegistrationInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
