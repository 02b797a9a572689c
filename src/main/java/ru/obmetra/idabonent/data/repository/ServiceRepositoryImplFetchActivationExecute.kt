/*
 * Fetches the service from api and emits its mapped activation to the collector if the response
 * succeeds. A success with null data emits nothing.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

@Throws(Throwable::class)
internal suspend fun ServiceRepositoryImpl.fetchActivationExecute(
    collector: FlowCollector<ActivationModel>
) {
    try {
        val response = api.fetchService()
        if (response.isSuccess) {
            response.data?.let {
                collector.emit(serviceMapper.map(it))
            }
        } else {
            throwException(response.error, Throwable())
        }
    } catch (error: Throwable) {
        error.printStackTrace()
        throwException(error)
    }
}
