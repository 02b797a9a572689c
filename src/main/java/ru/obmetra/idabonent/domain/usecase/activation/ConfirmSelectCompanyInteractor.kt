/*
 * Forwards a company choice and the caller's IP address straight to the service repository's
 * sendCompany, returning its ActivationModel flow unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.ServiceRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectCompanyUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmSelectCompanyParam

class ConfirmSelectCompanyInteractor(val repository: ServiceRepository) : ConfirmSelectCompanyUseCase {

    /**
     * No validation happens here, and sendCompany is invoked as soon as execute is called, not
     * deferred until collection.
     */
    override fun execute(param: ConfirmSelectCompanyParam): Flow<ActivationModel> =
        repository.sendCompany(param.idCompany, ipAddress = param.ipAddress)

}
