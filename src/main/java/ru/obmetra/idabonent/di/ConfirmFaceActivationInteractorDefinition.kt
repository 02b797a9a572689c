/*
 * Supplies Koin with a ConfirmFaceActivationInteractor built on the CARD_QUALIFIER CardRepository;
 * the object holds no state, so one instance can serve every registration.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmFaceActivationInteractor

/**
 * Подтверждение активации
 */
internal object ConfirmFaceActivationInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmFaceActivationInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmFaceActivationInteractor {
        // Passes the repository positionally as the sole argument given to the constructor.
        return ConfirmFaceActivationInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
