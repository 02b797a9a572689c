/*
 * Supplies Koin with a ConfirmEmailOrPhoneInteractor backed by the unqualified ServiceRepository
 * binding of the current scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.ServiceRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmEmailOrPhoneInteractor

internal object ConfirmEmailOrPhoneInteractorFactory : Function2<Scope, ParametersHolder, ConfirmEmailOrPhoneInteractor> {
    /**
     * The lookup goes by type alone, so a ServiceRepository registered only under a qualifier
     * would not be found.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = ConfirmEmailOrPhoneInteractor(
        repository = scope.get<ServiceRepository>()
    )
}
