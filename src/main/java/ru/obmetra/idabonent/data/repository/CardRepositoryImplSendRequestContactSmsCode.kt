/*
 * Calls requestContactSmsCode once the flow is collected and emits the raw response data once on
 * success.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException

fun CardRepositoryImpl.sendRequestContactSmsCode() = flow {
    try {
        val response = api.requestContactSmsCode()
        if(response.isSuccess()){
            response.data?.let {
                emit(
                  it
                )
            }
        }else{
            // An unsuccessful response passes its error and a fresh Throwable to throwException.
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
