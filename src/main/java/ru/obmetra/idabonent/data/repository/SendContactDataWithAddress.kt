/*
 * Posts the contact and address fields to the api and emits the serviceMapper result of a
 * successful response's data to the collector; an error response and any thrown error both go to
 * throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

suspend fun ServiceRepositoryImpl.sendContactDataWithAddress(
    collector: FlowCollector<ActivationModel>, idType: Int, address: String, entrance: String?,
    floor: String?, flat: String?, fullName: String, phone: String, email: String,
    latitude: Double?, longitude: Double?
) {
    try {
        val response = api.sendAddress(
            idType, address, entrance, floor, flat, fullName, phone, email, latitude, longitude
        )
        if (response.isSuccess()) {
            // A successful response with null data emits nothing.
            response.data?.let { collector.emit(serviceMapper.map(it)) }
        } else throwException(response.error, Throwable())
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        // Also catches whatever the else branch's throwException call throws, because that call
        // runs inside the try.
        throwException(throwable)
    }
}
