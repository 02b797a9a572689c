/*
 * Fetches the account check state from the repository. It takes no input and adds no mapping, so
 * each call just returns the repository's flow.
 */
package ru.obmetra.idabonent.domain.usecase.account

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.AccountRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetAccountCheckUseCase
import ru.obmetra.idabonent.domain.model.account.AccountCheckModel

class GetAccountCheckInteractor(
    private val repository: AccountRepository
) : GetAccountCheckUseCase {
    override fun execute(): Flow<AccountCheckModel> {
        return repository.fetchAccountCheck()
    }
}
