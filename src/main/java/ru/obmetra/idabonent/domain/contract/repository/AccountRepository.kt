/*
 * Declares the account repository: fetching the account check, sending a confirmation code for a
 * confirmation id, and sending the user's accept or decline resolution, each as a Flow.
 */
package ru.obmetra.idabonent.domain.contract.repository

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.model.account.AccountCheckModel
import ru.obmetra.idabonent.domain.model.account.AccountConfirmModel

interface AccountRepository: BaseRepository {
    fun fetchAccountCheck(): Flow<AccountCheckModel>
    fun requestAccountConfirm(idConfirm: Int, code: String): Flow<Any>
    fun sendResolutionAccountConfirm(isConfirm: Boolean): Flow<AccountConfirmModel>
}
