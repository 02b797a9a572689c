/*
 * Uploads a seller signature part through the repository's api and emits the raw, unmapped
 * response data into the collector; error responses and exceptions both end in throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import ru.obmetra.idabonent.domain.contract.repository.throwException

internal suspend inline fun FlowCollector<Any>.emitSellerSignature(
    repository: CardRepositoryImpl,
    fileRequest: MultipartBody.Part?
) {
    try {
        val response = repository.api.sendSellerSignature(fileRequest)

        if (response.isSuccess()) {
            val data = response.data
            // A successful response without data emits nothing, so the flow ends empty.
            if (data != null) emit(data)
        } else {
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
