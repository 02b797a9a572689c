/*
 * Requests SMS verification by passing only param.phone to sendVerificationRequest; the returned
 * Flow<Any> is handed back as is.
 */
package ru.obmetra.idabonent.domain.usecase.salepoint

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetVerificationRequestUseCase
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetVerificationSmsRequestParam

class GetVerificationRequestInteractor(
    private val repository: SalePointRepository,
) : GetVerificationRequestUseCase {
    override fun execute(param: GetVerificationSmsRequestParam): Flow<Any> {
        return repository.sendVerificationRequest(param.phone)
    }
}
