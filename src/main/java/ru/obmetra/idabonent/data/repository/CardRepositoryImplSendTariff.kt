/*
 * Sends the region and tariff ids, either of which may be null, through the repository's api and
 * emits the result mapped by cardMapper to ActivationModel.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend inline fun FlowCollector<ActivationModel>.emitTariff(
    repository: CardRepositoryImpl,
    idRegion: Int?,
    idTariff: Int?
) {
    try {
        val response = repository.api.sendTariff(idRegion, idTariff)

        if (response.isSuccess()) {
            val data = response.data
            // When a successful response has null data, nothing is emitted and the collector
            // completes without a value.
            if (data != null) emit(repository.cardMapper.map(data as Activation))
        } else {
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
