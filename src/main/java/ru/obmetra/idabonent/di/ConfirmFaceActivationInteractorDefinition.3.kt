package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmFaceActivationInteractor

/**
 * Face activation confirms through the service-qualified CardRepository; CARD_QUALIFIER here would
 * resolve whatever is bound under that qualifier instead.
 */
private object ConfirmFaceActivationInteractorDefinition: (Scope, ParametersHolder) -> ConfirmFaceActivationInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ConfirmFaceActivationInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER))
}
