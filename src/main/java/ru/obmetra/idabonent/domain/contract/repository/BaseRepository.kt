/*
 * Provides Gson-based helpers that build multipart form bodies, and flow builders that run a fetch
 * on the IO dispatcher, unwrap a BaseResponse envelope and map its data to a model.
 * executeWithCache adds a local source: it reads it once, fetches only when the predicate asks for
 * it, saves the fetched data and then re-reads the local source before emitting. Failures inside
 * either fetch block are routed through throwException. That function always ends by throwing a
 * ResponseException, which carries an error model from ErrorModelMapperImpl and keeps the original
 * throwable as its cause.
 */
package ru.obmetra.idabonent.domain.contract.repository

import java.io.File

import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.obmetra.idabonent.presentation.utils.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import ru.obmetra.idabonent.data.ws.response.BaseResponse
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.mapper.ErrorModelMapperImpl

interface BaseRepository {
    /**
     * The value must serialize to a JSON array, such as a List; for anything else asJsonArray
     * throws.
     */
    fun <T> jsonArray(value: T): String = NetworkUtils.createGson()
        .toJsonTree(value)
        .asJsonArray
        .toString()

    fun <T> requestArray(value: T): RequestBody {
        val jsonArray = NetworkUtils.createGson()
            .toJsonTree(value)
            .asJsonArray
            .toString()
        // The array is sent as a plain text part with the multipart form media type, not as a file
        // part.
        return RequestBody.create(MultipartBody.FORM, jsonArray)
    }

    fun <T> requestObject(value: T): RequestBody {
        val jsonObject = NetworkUtils.createGson().toJson(value)
        return RequestBody.create(MultipartBody.FORM, jsonObject)
    }

    /**
     * A null value is sent as an empty part rather than being omitted.
     */
    fun requestValue(value: String?): RequestBody = RequestBody.create(MultipartBody.FORM, value.orEmpty())

    fun requestFile(key: String, file: File?): MultipartBody.Part? {
        // A missing file yields no part at all, so optional attachments can be passed straight
        // through.
        file ?: return null
        val body = RequestBody.create(MultipartBody.FORM, file)
        return MultipartBody.Part.createFormData(key, file.name, body)
    }
}

/**
 * Emits at most one model: a successful envelope whose data is null completes the flow without
 * emitting anything.
 */
inline fun <reified NResult : BaseResponse<Data>, Data, reified MResult> execute(
    crossinline fetch: suspend () -> NResult,
    crossinline mapToModel: suspend (Data) -> MResult
): Flow<MResult> = flow {
    try {
        val response = fetch()
        if (!response.isSuccess) {
            // This throws a ResponseException inside the try; the catch hands it to
            // throwException, which rethrows it unchanged, so the server error model survives.
            throwException(response.error, Throwable())
        } else {
            response.data?.let {
                emit(
                    mapToModel(it)
                )
            }
        }
    } catch (t: Throwable) {
        // Every failure is printed here before it is converted.
        t.printStackTrace()
        throwException(t)
    }
}.flowOn(Dispatchers.IO)

/**
 * isShouldFetch defaults to true, so the network is consulted on every collection unless the
 * caller supplies a predicate.
 */
inline fun <reified NResult : BaseResponse<Data>, reified Data, LResult, MResult> executeWithCache(
    crossinline query: () -> Flow<LResult>,
    crossinline fetch: suspend () -> NResult,
    crossinline mapToLocalAndSave: suspend (Data) -> Unit,
    crossinline mapToModel: (LResult) -> MResult,
    crossinline isShouldFetch: (LResult) -> Boolean = { true }
): Flow<MResult> = flow {
    // This read sits outside the try, so a failing or empty local flow is not converted into a
    // ResponseException.
    val localData = query().first()
    if (!isShouldFetch(localData)) {
        emit(mapToModel(localData))
    } else {
        try {
            val response = fetch()
            if (!response.isSuccess) {
                throwException(response.error, Throwable())
            } else {
                // If the envelope has no data, nothing is saved and nothing is emitted, not even
                // the cached value.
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
    // An error already mapped (thrown for a failed envelope inside the same try) keeps its model.
    if (throwable is ResponseException) throw throwable
    // Non-HTTP throwables, such as connection errors, are mapped from this default Error.
    var error: BaseResponse.Error? = BaseResponse.Error()
    try {
        if (throwable is HttpException) {
            // For an HTTP error status, the error body is parsed as a BaseResponse so that the
            // server's own error field is used; that field may be null.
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
        // Unreadable or non-JSON error bodies are ignored, and the default Error is kept.
        ex.printStackTrace()
    }
    // Always throws, so this function never returns normally.
    throwException(error, throwable)
}

fun throwException(error: BaseResponse.Error?, throwable: Throwable) {
    // A new mapper instance is created on each failure.
    val responseModel = ErrorModelMapperImpl().map(error)
    throw ResponseException(responseModel, throwable)
}

/**
 * Without the distinct JVM names, these extensions would compile to the same static signatures as
 * the top-level throwException functions and clash.
 */
@JvmName("throwExceptionOf")
fun Throwable.throwException() = throwException(this)

@JvmName("throwExceptionOf")
fun BaseResponse.Error?.throwException(throwable: Throwable) = throwException(this, throwable)
