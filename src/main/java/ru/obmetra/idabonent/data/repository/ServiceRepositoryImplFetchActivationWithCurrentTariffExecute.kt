/*
 * Gets the combined activation and tariff response from fetchAndParseActivationAndTariff and emits
 * its mapped form to the collector on success. Null data emits nothing.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

@Throws(Throwable::class)
internal suspend fun ServiceRepositoryImpl.fetchActivationWithCurrentTariffExecute(
    collector: FlowCollector<ActivationModel>
) {
    try {
        val response = fetchAndParseActivationAndTariff()
        if (response.isSuccess) {
            response.data?.let {
                collector.emit(serviceMapper.map(it))
            }
        } else {
            // An unsuccessful response passes its error to throwException along with a fresh
            // Throwable.
            throwException(response.error, Throwable())
        }
    } catch (error: Throwable) {
        error.printStackTrace()
        throwException(error)
    }
}
