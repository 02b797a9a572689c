/*
 * Fetches the Gosuslugi button state through impl.api and emits an EsiaDataModel with its auth
 * URL; failures go to throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.EsiaDataModel

internal suspend fun FlowCollector<EsiaDataModel>.collectGosuslugiButtonState(impl: CardRepositoryImpl) {
    try {
        val response = impl.api.fetchStateButtonGosuslugi()
        if (response.isSuccess) {
            // A successful response with null data emits nothing, so the flow completes empty.
            response.data?.let { nonNullData -> emit(EsiaDataModel(nonNullData.authUrl)) }
        } else {
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
