/*
 * Asks the API to start an activation for the given phone and email, with optional coordinates,
 * and emits the response mapped by cardMapper to an ActivationModel; nothing runs until the flow
 * is collected.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

fun CardRepositoryImpl.createActivation(
    phone: String,
    email: String,
    latitude: Double?,
    longitude: Double?,
): Flow<ActivationModel> = flow {
    try {
        val action = api.createActivation(
            email = email,
            phone = phone,
            latitude = latitude,
            longitude = longitude,
        )

        if (action.isSuccess) {
            action.data?.let { fetchResponse ->
                this.emit(cardMapper.map(fetchResponse))
            }
        } else {
            throwException(action.error, Throwable())
        }
    } catch (error: Throwable) {
        // Errors from the call land here and are printed, then handed to throwException; so does
        // anything throwException throws above.
        error.printStackTrace()
        throwException(error)
    }
}
