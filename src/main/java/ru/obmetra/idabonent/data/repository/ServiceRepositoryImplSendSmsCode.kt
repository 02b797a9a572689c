/*
 * Confirms a user-entered code through api.requestSmsCodeConfirm and emits the ActivationModel
 * that serviceMapper builds from the response data.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend fun ServiceRepositoryImpl.sendSmsCodeEmit(
    collector: FlowCollector<ActivationModel>,
    code: String,
){
    try {
        val response = api.requestSmsCodeConfirm(code)
        if (response.isSuccess()){
            // Emission happens only for non-null data, so a successful empty response leaves the
            // flow without a value.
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
