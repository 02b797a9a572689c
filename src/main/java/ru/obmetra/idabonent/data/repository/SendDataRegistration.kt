/*
 * Sends the passport address body and an optional file part through api, maps a successful
 * response's data to an ActivationModel and emits it to the collector. Error responses and caught
 * throwables are routed to throwException. The card and service repositories each get this same
 * flow, each with its own mapper.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.data.ws.response.BaseResponse
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend fun CardRepositoryImpl.sendDataRegistration(
    collector: FlowCollector<ActivationModel>,
    address: RequestBody,
    file: MultipartBody.Part?,
) {
    try {
        val response: BaseResponse<Activation> =
            api.sendPassportAddressData(address, file)

        // A success whose data is null emits nothing, so the collector gets no value and the
        // function returns normally.
        if (response.isSuccess()) response.data?.let {
            val model: ActivationModel = cardMapper.map(it)
            collector.emit(model)
        }
        else
            response.error.throwException(Throwable())
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        throwable.throwException()
    }
}

suspend fun ServiceRepositoryImpl.sendDataRegistration(
    collector: FlowCollector<ActivationModel>,
    addressRequest: RequestBody,
    fileRequest: MultipartBody.Part?
) {
    try {
        val response = api.sendPassportAddressData(addressRequest, fileRequest)
        if (response.isSuccess()) {
            // Uses serviceMapper rather than cardMapper, and the top-level throwException form;
            // otherwise the steps match the card version.
            response.data?.let { collector.emit(serviceMapper.map(it)) }
        } else throwException(response.error, Throwable())
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        throwException(throwable)
    }
}
