/*
 * Wraps three MnpApi calls in cold Flows that each emit at most one value per collection. Every
 * method follows the same path: call the API, emit the non-null data on success, pass
 * response.error to throwException on failure, and print and pass any caught Throwable to
 * e.throwException(). Because of flowOn, all three run on Dispatchers.IO.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.obmetra.idabonent.data.ws.api.MnpApi
import ru.obmetra.idabonent.domain.contract.mapper.MnpMapper
import ru.obmetra.idabonent.domain.contract.repository.MnpRepository
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.mnp.MnpModel

internal class MnpRepositoryImpl(
    private val api: MnpApi,
    private val mnpMapper: MnpMapper
) : MnpRepository {

    /**
     * Only this method maps its payload, turning it into an MnpModel through MnpMapper. A success
     * with null data ends the flow without emitting.
     */
    override fun requestConfirmCode(code: String, phone: String): Flow<MnpModel> = flow {
        try {
            val response = api.requestConfirmCode(code, phone)
            if (response.isSuccess()) {
                response.data?.let {
                    mnpMapper.map(it).let { mnp -> emit(mnp) }
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            e.throwException()
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the payload unmapped and typed as Any, so callers get no concrete model type.
     */
    override fun requestConfirmPhone(phone: String): Flow<Any> = flow {
        try {
            val response = api.requestConfirmPhone(phone)
            if (response.isSuccess()) {
                response.data?.let {
                    emit(it)
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            e.throwException()
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The date string is passed to the API unchanged, and its format is not checked here.
     */
    override fun requestTransferDate(date: String): Flow<Any> = flow {
        try {
            val response = api.requestTransferDate(date)
            if (response.isSuccess()) {
                response.data?.let {
                    emit(it)
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            e.throwException()
        }
    }.flowOn(Dispatchers.IO)
}
