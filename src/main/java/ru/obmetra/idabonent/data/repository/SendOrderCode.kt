/*
 * Sends the confirmation code through api's requestPartnerCodeConfirm and emits the card-mapped
 * ActivationModel on success. Error responses and caught throwables go to throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.data.ws.response.BaseResponse
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend fun CardRepositoryImpl.sendOrderCode(
    collector: FlowCollector<ActivationModel>,
    code: String,
) {
    try {
        val response: BaseResponse<Activation> =
            api.requestPartnerCodeConfirm(code)

        if (response.isSuccess()) response.data?.let {
            val model: ActivationModel = cardMapper.map(it)
            collector.emit(model)
        }
        else
            response.error.throwException(Throwable())
    } catch (throwable: Throwable) {
        // The throwable, including one thrown from the error branch, is printed to the standard
        // error stream before it is passed to throwException.
        throwable.printStackTrace()
        throwable.throwException()
    }
}
