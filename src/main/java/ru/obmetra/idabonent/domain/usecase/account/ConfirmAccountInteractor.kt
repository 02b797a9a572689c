/*
 * Forwards an account confirmation to the repository, with no checks or mapping in between.
 */
package ru.obmetra.idabonent.domain.usecase.account

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.AccountRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmAccountUseCase
import ru.obmetra.idabonent.domain.usecase.account.param.ConfirmAccountParam

class ConfirmAccountInteractor constructor(
    private val repository: AccountRepository
) : ConfirmAccountUseCase {
    /**
     * The code goes through unchecked, empty or not, and results come back untyped as Any.
     */
    override fun execute(param: ConfirmAccountParam): Flow<Any> = repository.requestAccountConfirm(param.idConfirm, param.code)
}
