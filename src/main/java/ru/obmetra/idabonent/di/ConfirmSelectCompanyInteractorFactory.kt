/*
 * Supplies Koin with a ConfirmSelectCompanyInteractor over the unqualified ServiceRepository, the
 * same binding the email-or-phone factory uses.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.ServiceRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmSelectCompanyInteractor

internal object ConfirmSelectCompanyInteractorFactory : Function2<Scope, ParametersHolder, ConfirmSelectCompanyInteractor> {
    /**
     * Koin throws at this lookup if no unqualified ServiceRepository is registered.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = ConfirmSelectCompanyInteractor(
        repository = scope.get<ServiceRepository>()
    )
}
