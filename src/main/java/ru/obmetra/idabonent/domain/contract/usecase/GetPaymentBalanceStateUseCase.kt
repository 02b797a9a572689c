/*
 * Declares only an output type, a Flow of CommissionModel, through BaseUseCaseOutput.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.payment.CommissionModel

interface GetPaymentBalanceStateUseCase : BaseUseCaseOutput<Flow<CommissionModel>>
