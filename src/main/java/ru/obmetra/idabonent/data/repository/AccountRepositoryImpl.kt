/*
 * Exposes three account API calls as cold flows that run upstream on the IO dispatcher and repeat
 * the request on each collection. Each one calls the API, emits the payload (mapped for the check
 * and resolution calls) on success, and otherwise passes the response error to throwException. Any
 * failure in that block is printed and handed to throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import ru.obmetra.idabonent.data.ws.api.AccountApi
import ru.obmetra.idabonent.data.ws.request.account.AccountConfirmRequest
import ru.obmetra.idabonent.domain.contract.mapper.AccountCheckMapper
import ru.obmetra.idabonent.domain.contract.mapper.AccountConfirmMapper
import ru.obmetra.idabonent.domain.contract.repository.AccountRepository
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.account.AccountCheckModel
import ru.obmetra.idabonent.domain.model.account.AccountConfirmModel

internal class AccountRepositoryImpl(
    private val api: AccountApi,
    private val accountCheckMapper: AccountCheckMapper,
    private val accountConfirmMapper: AccountConfirmMapper
) : AccountRepository {

    override fun fetchAccountCheck(): Flow<AccountCheckModel> = flow {
        runCatching {
            val response = api.fetchAccountCheck()
            if (response.isSuccess) {
                // With null data nothing is emitted, and the flow completes empty.
                response.data?.let { emit(accountCheckMapper.map(it)) }
            } else response.error.throwException(Throwable())
        }.onFailure {
            // Failures from the call, from the error branch, or from a downstream exception
            // rethrown by emit all land here.
            it.printStackTrace()
            it.throwException()
        }
    }.flowOn(Dispatchers.IO)

    override fun requestAccountConfirm(idConfirm: Int, code: String): Flow<Any> = flow {
        runCatching {
            val response = api.requestAccountConfirm(idConfirm, code)
            if (response.isSuccess) {
                // The payload is emitted unmapped, so collectors receive it as Any.
                response.data?.let { emit(it) }
            } else response.error.throwException(Throwable())
        }.onFailure {
            it.printStackTrace()
            it.throwException()
        }
    }.flowOn(Dispatchers.IO)

    override fun sendResolutionAccountConfirm(isConfirm: Boolean): Flow<AccountConfirmModel> = flow {
        runCatching {
            // The boolean is sent wrapped in an AccountConfirmRequest body.
            val response = api.sendResolutionAccountConfirm(AccountConfirmRequest(isConfirm))
            if (response.isSuccess) {
                response.data?.let { emit(accountConfirmMapper.map(it)) }
            } else response.error.throwException(Throwable())
        }.onFailure {
            it.printStackTrace()
            it.throwException()
        }
    }.flowOn(Dispatchers.IO)
}
