/*
 * Sends the chosen country and operator ids through api and emits the card-mapped ActivationModel
 * on a successful response. Error responses and caught throwables are passed to throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.data.ws.response.BaseResponse
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend fun CardRepositoryImpl.sendOperator(
    collector: FlowCollector<ActivationModel>,
    idCountry: Int,
    idOperator: Int,
) {
    try {
        val response: BaseResponse<Activation> =
            api.sendOperator(idCountry, idOperator)

        // With success but null data nothing is emitted, and the function returns normally.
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
