/*
 * Same shape as the contact variant, but it calls api.requestSmsCode and emits the unmapped data
 * once on success.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException

fun CardRepositoryImpl.sendRequestSmsCode() = flow {
    try {
        val response = api.requestSmsCode()
        if(response.isSuccess()){
            response.data?.let {
                emit(
                  it
                )
            }
        }else{
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        // Exceptions raised during the call are printed before being passed to throwException.
        e.printStackTrace()
        throwException(e)
    }
}
