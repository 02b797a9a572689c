/*
 * Builds a ConfirmEmailOrPhoneInteractor for Koin, taking its ServiceRepository from the scope it
 * is invoked with.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.ServiceRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmEmailOrPhoneInteractor

internal object ConfirmEmailOrPhoneInteractorDefinition: (Scope, ParametersHolder) -> ConfirmEmailOrPhoneInteractor {
    /**
     * The parameters holder is never read, so only the scope supplies the dependency.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ConfirmEmailOrPhoneInteractor(scope.get<ServiceRepository>())
}
