/*
 * Reads the current activation with api.fetchActivation and emits it mapped by cardMapper into an
 * ActivationModel, passing a failed response's error to throwException along with a fresh
 * Throwable.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

fun CardRepositoryImpl.fetchActivation(): Flow<ActivationModel> = flow {
    try {
        val action = api.fetchActivation()

        if (action.isSuccess) {
            action.data?.let { fetchResponse ->
                this.emit(cardMapper.map(fetchResponse))
            }
        } else {
            throwException(action.error, Throwable())
        }
    } catch (error: Throwable) {
        error.printStackTrace()
        throwException(error)
    }
}
