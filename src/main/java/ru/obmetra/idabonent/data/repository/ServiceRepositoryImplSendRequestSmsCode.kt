/*
 * Requests an SMS code from api and emits the response data unchanged, with no mapping, so the
 * collector receives Any.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.repository.throwException

internal suspend fun ServiceRepositoryImpl.sendRequestSmsCodeEmit(
    collector: FlowCollector<Any>
){
    try {
        val response = api.requestSmsCode()
        if (response.isSuccess()){
            // Success with null data completes without emitting.
            response.data?.let {
                collector.emit(it)
            }
        }else{
            response.error.throwException(Throwable())
        }
    }catch (t: Throwable){
        t.printStackTrace()
        t.throwException()
    }
}
