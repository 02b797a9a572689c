/*
 * Binds GetVerificationSmsRequestParam as input and an untyped Flow of Any as output for
 * BaseUseCaseAll.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetVerificationSmsRequestParam

interface GetVerificationRequestUseCase : BaseUseCaseAll<GetVerificationSmsRequestParam, Flow<Any>>
