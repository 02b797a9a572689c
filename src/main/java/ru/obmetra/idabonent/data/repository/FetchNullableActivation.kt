/*
 * Fetches activation data through impl.api, maps it with impl.cardMapper and emits the result;
 * failures go to throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend fun FlowCollector<ActivationModel?>.collectNullableActivation(impl: CardRepositoryImpl) {
    try {
        val response = impl.api.fetchActivation()
        if (response.isSuccess) {
            // The flow type is nullable, but a null payload emits nothing rather than emitting
            // null.
            response.data?.let { nonNullData ->
                emit(impl.cardMapper.map(nonNullData))
            }
        } else {
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        // The stack trace is printed before the error is passed on.
        throwException(e)
    }
}
