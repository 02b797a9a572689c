/*
 * Sends a promocode when the flow is collected and emits the successful response data once,
 * without mapping.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException

fun CardRepositoryImpl.sendPromocode( `code`: String) = flow {
    try {
        val response = api.sendPromocode(
            code = code
        )
        if(response.isSuccess()){
            // Null data on success emits nothing, and the flow just completes.
            response.data?.let {
                emit(
                    it
                )
            }
        }else{
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
