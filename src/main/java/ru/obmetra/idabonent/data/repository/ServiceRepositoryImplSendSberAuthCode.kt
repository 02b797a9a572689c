/*
 * Sends the given code to api.sendAuthCodeSber and emits the response data, mapped by
 * serviceMapper, as an ActivationModel.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend fun ServiceRepositoryImpl.sendSberAuthCodeEmit(
    collector: FlowCollector<ActivationModel>,
    code: String
){
    try {
        val response = api.sendAuthCodeSber(code)
        if (response.isSuccess()){
            response.data?.let {
                collector.emit(serviceMapper.map(it))
            }
        }else{
            response.error.throwException(Throwable())
        }
    }catch (t: Throwable){
        t.printStackTrace()
        t.throwException()
    }
}
