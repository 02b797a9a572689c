package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

suspend fun ServiceRepositoryImpl.sendDataRegistration(
    collector: FlowCollector<ActivationModel>,
    addressRequest: RequestBody,
    fileRequest: MultipartBody.Part
) {
    try {
        // Address and file parts go out in one multipart request.
        val response = api.sendPassportAddressData(addressRequest, fileRequest)
        if (response.isSuccess()) {
            // Null data on success emits nothing, so the flow ends empty.
            response.data?.let { collector.emit(serviceMapper.map(it)) }
        } else throwException(response.error, Throwable())
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        throwException(throwable)
    }
}
