/*
 * Fixes BaseUseCaseAll's types so execute takes a ConfirmResolutionParam and returns a Flow of
 * AccountConfirmModel, adding no members.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.account.AccountConfirmModel
import ru.obmetra.idabonent.domain.usecase.account.param.ConfirmResolutionParam

interface ConfirmResolutionAccountUseCase: BaseUseCaseAll<ConfirmResolutionParam, Flow<AccountConfirmModel>>
