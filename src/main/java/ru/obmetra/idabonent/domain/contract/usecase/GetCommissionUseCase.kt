/*
 * Narrows BaseUseCaseOutput so the parameterless execute returns a Flow of CommissionModel.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.payment.CommissionModel

interface GetCommissionUseCase: BaseUseCaseOutput<Flow<CommissionModel>>
