/*
 * Returns the common repository's fetchCommission flow unchanged, the same source
 * GetCommissionInteractor uses, so both use cases emit CommissionModel values from one place.
 */
package ru.obmetra.idabonent.domain.usecase.payment

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetPaymentBalanceStateUseCase
import ru.obmetra.idabonent.domain.model.payment.CommissionModel

class GetPaymentBalanceStateInteractor(
    private val repository: CommonRepository,
) : GetPaymentBalanceStateUseCase {
    override fun execute(): Flow<CommissionModel> = repository.fetchCommission()
}
