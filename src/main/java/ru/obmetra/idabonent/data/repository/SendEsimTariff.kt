/*
 * Sends the chosen region and tariff ids for an eSIM through api and turns the raw
 * ActivationResponse into a BaseResponse. On success it emits the card-mapped ActivationModel;
 * error responses and any caught throwable go to throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.data.ws.response.BaseResponse
import ru.obmetra.idabonent.data.ws.response.activation.card.ActivationResponse
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend fun CardRepositoryImpl.sendEsimTariff(
    collector: FlowCollector<ActivationModel>,
    idRegion: Int,
    idTariff: Int,
) {
    try {
        val activationEsimResponse: ActivationResponse =
            api.sendEsimTariff(idRegion, idTariff)

        val response: BaseResponse<Activation> =
            parseEsimActivationAndTariffAndRegion(activationEsimResponse)

        // Null data on success emits nothing.
        if (response.isSuccess()) response.data?.let {
            val model: ActivationModel = cardMapper.map(it)
            collector.emit(model)
        }
        else
            response.error.throwException(Throwable())
    } catch (throwable: Throwable) {
        // Throws from the api call, the parse step or the error branch all land here, are printed,
        // and are then passed on.
        throwable.printStackTrace()
        throwable.throwException()
    }
}
