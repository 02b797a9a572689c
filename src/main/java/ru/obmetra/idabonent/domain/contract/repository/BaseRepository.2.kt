package ru.obmetra.idabonent.domain.contract.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import ru.obmetra.idabonent.data.ws.response.BaseResponse
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.mapper.ErrorModelMapperImpl
import ru.obmetra.idabonent.presentation.utils.NetworkUtils

inline fun <reified NResult : BaseResponse<Data>, Data, reified MResult> execute(
    crossinline fetch: suspend () -> NResult,
    crossinline mapToModel: suspend (Data) -> MResult
): Flow<MResult> = flow {
    try {
        val response = fetch()
        if (!response.isSuccess) {
            throwException(response.error, Throwable())
        } else {
            // A successful response with null data emits nothing, so the flow completes empty.
            response.data?.let {
                emit(
                    mapToModel(it)
                )
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        throwException(t)
    }
}.flowOn(Dispatchers.IO)

inline fun <reified NResult : BaseResponse<Data>, reified Data, LResult, MResult> executeWithCache(
    crossinline query: () -> Flow<LResult>,
    crossinline fetch: suspend () -> NResult,
    crossinline mapToLocalAndSave: suspend (Data) -> Unit,
    crossinline mapToModel: (LResult) -> MResult,
    crossinline isShouldFetch: (LResult) -> Boolean = { true }
): Flow<MResult> = flow {
    // Only the first value of the local query is read; later local changes are not observed by
    // this flow.
    val localData = query().first()
    // When the predicate rejects a fetch, the cached value is emitted and no network call is made.
    if (!isShouldFetch(localData)) {
        emit(mapToModel(localData))
    } else {
        try {
            val response = fetch()
            if (!response.isSuccess) {
                throwException(response.error, Throwable())
            } else {
                response.data?.let { data ->
                    mapToLocalAndSave(data)
                    // Re-read the local source so the emitted model reflects the saved data
                    val mappedLocalData = query().first()
                    emit(mapToModel(mappedLocalData))
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            throwException(t)
        }
    }
}.flowOn(Dispatchers.IO)

fun throwException(throwable: Throwable) {
    // This default is kept for non-HTTP failures and for HTTP errors whose body is missing or
    // unparsable.
    var error: BaseResponse.Error? = BaseResponse.Error()
    try {
        if (throwable is HttpException) {
            val responseError = throwable.response()
                ?.errorBody()
                ?.string()

            if (responseError != null) {
                error = NetworkUtils.createGson()
                    .fromJson(responseError, BaseResponse::class.java)
                    .error
            }
        }
    } catch (ex: Exception) {
        // A body that fails to parse is ignored so the original throwable is still wrapped below.
        ex.printStackTrace()
    }
    throwException(error, throwable)
}

fun throwException(error: BaseResponse.Error?, throwable: Throwable) {
    val responseModel = ErrorModelMapperImpl().map(error)
    // Always throws, carrying the mapped error model and the original cause.
    throw ResponseException(responseModel, throwable)
}
