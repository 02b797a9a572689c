/*
 * Fixes BaseUseCaseAll's types so execute takes a GetCalculateCommissionParam and returns a Flow
 * of GetCalculateCommissionResult, declaring no members of its own.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.payment.param.GetCalculateCommissionParam
import ru.obmetra.idabonent.domain.usecase.payment.result.GetCalculateCommissionResult

interface GetCalculateCommissionUseCase: BaseUseCaseAll<GetCalculateCommissionParam, Flow<GetCalculateCommissionResult>>
