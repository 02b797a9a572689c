/*
 * Wraps each representer API call in a cold flow that runs on Dispatchers.IO and emits the
 * response payload once on success, mapped to RepresenterModel for the confirm and profile calls.
 * A successful response with null data completes the flow without emitting, while an unsuccessful
 * one passes response.error to throwException. Every method catches any Throwable, prints its
 * stack trace and passes it to throwException, so callers see only what that helper produces.
 * Nothing runs until a flow is collected, and each collection makes a fresh request.
 */
package ru.obmetra.idabonent.data.repository

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.obmetra.idabonent.data.ws.api.RepresenterApi
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.mapper.representer.RepresenterMapperImpl
import ru.obmetra.idabonent.domain.model.user.RepresenterModel

/**
 * Implementation of repository for data-provider of representer profile
 * */

class RepresenterRepositoryImpl(val api: RepresenterApi) : UserRepository {
    /**
     * Emits the raw payload untyped, so the collector decides what the code-request reply
     * contains.
     */
    override fun requestCodePhone(phone: String): Flow<Any> = flow {
        try {
            val response = api.requestCodePhone(phone)
            if (response.isSuccess){
                response.data?.let {
                    emit(it)
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (error: Throwable){
            error.printStackTrace()
            throwException(error)
        }
    }.flowOn(Dispatchers.IO)

    override fun authorizeByPhoneConfirm(code: String, phone: String): Flow<RepresenterModel> = flow {
        try {
            // The API takes the phone before the code, the reverse of this method's parameters.
            val response = api.confirmCodePhone(phone, code)
            if (response.isSuccess){
                if (response.data != null){
                    // The null check above guards this assertion, and a new mapper is built for
                    // each emission.
                    emit(RepresenterMapperImpl().map(response.data!!))
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (error: Throwable){
            error.printStackTrace()
            throwException(error)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Despite the nullable type, no null is ever emitted: a null payload ends the flow with no
     * value, exactly as in fetchRepresenter below.
     */
    override fun fetchNullableRepresenter(): Flow<RepresenterModel?> = flow {
        try {
            val response = api.fetchRepresenter()
            if (response.isSuccess){
                response.data?.let {
                    emit(RepresenterMapperImpl().map(it))
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (error: Throwable){
            error.printStackTrace()
            throwException(error)
        }
    }.flowOn(Dispatchers.IO)

    override fun fetchRepresenter(): Flow<RepresenterModel> = flow {
        try {
            val response = api.fetchRepresenter()
            if (response.isSuccess) {
                response.data?.let {
                    emit(RepresenterMapperImpl().map(it))
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (error: Throwable){
            error.printStackTrace()
            throwException(error)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * A logout reply without data completes the flow with no emission, so a collector waiting for
     * a value receives none.
     */
    override fun logoutUser(): Flow<Any> = flow {
        try {
            val response = api.logoutRepresenter()
            if (response.isSuccess){
                response.data?.let {
                    emit(it)
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (error: Throwable){
            error.printStackTrace()
            throwException(error)
        }
    }.flowOn(Dispatchers.IO)
}
