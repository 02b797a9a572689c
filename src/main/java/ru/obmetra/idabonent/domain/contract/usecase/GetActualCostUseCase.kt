/*
 * Fixes BaseUseCaseAll's types so execute takes a GetActualCostParam and returns a Flow of
 * GetActualCostResult, adding no members.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.payment.param.GetActualCostParam
import ru.obmetra.idabonent.domain.usecase.payment.result.GetActualCostResult

interface GetActualCostUseCase: BaseUseCaseAll<GetActualCostParam, Flow<GetActualCostResult>>
