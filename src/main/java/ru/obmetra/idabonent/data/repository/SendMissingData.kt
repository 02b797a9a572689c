/*
 * Builds a request document from the filled-in field models and sends it through api. When the
 * response succeeds it emits the card-mapped ActivationModel; error responses and caught
 * throwables are passed to throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.data.ws.response.BaseResponse
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel

internal suspend fun CardRepositoryImpl.sendMissingData(
    collector: FlowCollector<ActivationModel>,
    data: List<FieldOutModel>,
) {
    try {
        // The request is built inside the try, so a failure while building it also reaches the
        // catch.
        val requestDocument = buildRequestDocumentData(data)

        val response: BaseResponse<Activation> =
            api.sendMissingData(requestDocument)

        if (response.isSuccess()) response.data?.let {
            val model: ActivationModel = cardMapper.map(it)
            collector.emit(model)
        }
        else
            response.error.throwException(Throwable())
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        throwable.throwException()
    }
}
