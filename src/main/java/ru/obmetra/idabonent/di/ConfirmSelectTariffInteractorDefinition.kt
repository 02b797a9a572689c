/*
 * Koin definition for ConfirmSelectTariffInteractor; each call fetches the service-qualified
 * CardRepository and returns a new interactor, ignoring parameters.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmSelectTariffInteractor

internal object ConfirmSelectTariffInteractorDefinition:
    (Scope, ParametersHolder) -> ConfirmSelectTariffInteractor {
    /**
     * Return type is inferred from the constructor call, matching the declared function type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ConfirmSelectTariffInteractor(scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER))
}
