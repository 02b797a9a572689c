/*
 * Calls api.deletePromocode and emits its response data as is, without cardMapper, hence
 * Flow<Any>; a success with null data emits nothing.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException

fun CardRepositoryImpl.deletePromocode(): Flow<Any> = flow {
    try {
        val action = api.deletePromocode()

        if (action.isSuccess) {
            action.data?.let { fetchResponse ->
                this.emit(fetchResponse)
            }
        } else {
            throwException(action.error, Throwable())
        }
    } catch (error: Throwable) {
        error.printStackTrace()
        throwException(error)
    }
}
