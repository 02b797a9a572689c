/*
 * Works like fetchActivation, but the result comes from the CardRepositoryImpl helper
 * fetchAndParseActivationAndOperator rather than a direct api call; its isSuccess, data and error
 * are handled the same way, and the data is mapped by cardMapper.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

fun CardRepositoryImpl.fetchActivationWithCurrentOperator(): Flow<ActivationModel> = flow {
    try {
        val action = fetchAndParseActivationAndOperator()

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
