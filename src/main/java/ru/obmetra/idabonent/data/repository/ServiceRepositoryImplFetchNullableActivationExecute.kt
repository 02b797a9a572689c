/*
 * Fetches the service from api and, on success, emits the mapped activation. Null data is not
 * emitted, so the flow just gets no item.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

@Throws(Throwable::class)
internal suspend fun ServiceRepositoryImpl.fetchNullableActivationExecute(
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
        // Errors from the call, the mapping or emit are printed first, then passed on.
        error.printStackTrace()
        throwException(error)
    }
}
