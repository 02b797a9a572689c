/*
 * Sends an optional photo part through api.sendPassportAddressData and emits the mapped
 * ActivationModel to the collector; a failed response or any exception is printed and handed to
 * throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend fun ServiceRepositoryImpl.sendPhotoRegistrationEmit(
    collector: FlowCollector<ActivationModel>,
    fileRequest: MultipartBody.Part?
){
    try {
        // The first request part keeps its default value.
        val response = api.sendPassportAddressData(photo = fileRequest)
        if (response.isSuccess()){
            // A successful response with null data emits nothing and raises no error.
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
