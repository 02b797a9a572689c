/*
 * Uploads a nullable file part with an options body via api.sendSignature, then emits the mapped
 * ActivationModel; failures follow the same print-and-throwException path as the other send
 * functions.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend fun ServiceRepositoryImpl.sendSignatureEmit(
    collector: FlowCollector<ActivationModel>,
    fileRequest: MultipartBody.Part?,
    optionsRequest: RequestBody
){
    try {
        val response = api.sendSignature(fileRequest, optionsRequest)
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
