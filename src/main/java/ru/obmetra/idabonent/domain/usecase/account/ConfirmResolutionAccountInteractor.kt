/*
 * Sends a yes-or-no answer on account confirmation to the repository and hands back its flow
 * unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.account

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.AccountRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmResolutionAccountUseCase
import ru.obmetra.idabonent.domain.model.account.AccountConfirmModel
import ru.obmetra.idabonent.domain.usecase.account.param.ConfirmResolutionParam

class ConfirmResolutionAccountInteractor constructor(
    private val repository: AccountRepository
) : ConfirmResolutionAccountUseCase {
    /**
     * Only the flag is read from the param, and errors from the repository reach the caller
     * untouched.
     */
    override fun execute(param: ConfirmResolutionParam): Flow<AccountConfirmModel> {
        return repository.sendResolutionAccountConfirm(param.isConfirm)
    }
}
