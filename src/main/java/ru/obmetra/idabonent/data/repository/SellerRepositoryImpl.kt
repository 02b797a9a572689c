/*
 * Exposes seller authorization, seller lookup and phone-code requests as cold flows that run their
 * API call on Dispatchers.IO only once collected. Each method follows the same path: call
 * SellerApi, and on a successful response emit the payload, mapped to RepresenterModel except in
 * requestCodePhone. On a failed response the error goes to throwException. Anything thrown inside
 * the block is printed and passed to the Throwable extension throwException.
 */
package ru.obmetra.idabonent.data.repository

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

import ru.obmetra.idabonent.data.ws.api.SellerApi
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.mapper.seller.SellerMapperImpl
import ru.obmetra.idabonent.domain.model.user.RepresenterModel

class SellerRepositoryImpl(@JvmField val api: SellerApi) : UserRepository {

    override fun authorizeByPhoneConfirm(code: String, phone: String): Flow<RepresenterModel> = flow {
        try {
            val response = api.authorizeByPhoneConfirm(code, phone)
            when {
                response.isSuccess() -> {
                    // A successful response with null data emits nothing, so the flow completes
                    // without a value.
                    response.data?.let { emit(SellerMapperImpl().map(it)) }
                }
                else -> throwException(response.error, Throwable())
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            // This catch also receives whatever the failure branch above throws, so that path ends
            // here too.
            t.throwException()
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The deletion in onCompletion sits after flowOn, so it runs in the collector's context rather
     * than on IO.
     */
    override fun authorizeByPhoto(file: File): Flow<RepresenterModel> = flow {
        try {
            // The file is sent under the KEY_AUTH_PHOTO part name.
            val photo = requestFile(KEY_AUTH_PHOTO, file)
            val response = api.authorizeByPhoto(photo)
            when {
                response.isSuccess() -> {
                    response.data?.let { emit(SellerMapperImpl().map(it)) }
                }
                else -> throwException(response.error, Throwable())
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            t.throwException()
        }
    }
        .flowOn(Dispatchers.IO)
        // the photo file is removed once the upload has finished, successfully or not
        .onCompletion { file.delete() }

    override fun fetchUser(idBarcode: String): Flow<RepresenterModel> = flow {
        try {
            val response = api.fetchSeller(idBarcode)
            when {
                response.isSuccess() -> {
                    response.data?.let { emit(SellerMapperImpl().map(it)) }
                }
                else -> throwException(response.error, Throwable())
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            t.throwException()
        }
    }.flowOn(Dispatchers.IO)

    override fun requestCodePhone(phone: String): Flow<Any> = flow {
        try {
            val response = api.requestCode(phone)
            when {
                response.isSuccess() -> {
                    // Data is emitted without mapping, which is why this flow is typed Flow<Any>.
                    response.data?.let { emit(it) }
                }
                else -> throwException(response.error, Throwable())
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            t.throwException()
        }
    }.flowOn(Dispatchers.IO)

    private companion object {
        const val KEY_AUTH_PHOTO = "photo"
    }
}
