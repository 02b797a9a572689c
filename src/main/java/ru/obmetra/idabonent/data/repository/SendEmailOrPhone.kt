/*
 * Sends an email or a phone to the api and emits the serviceMapper result for a successful
 * response's data, with errors handled as in sendContactDataWithAddress.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

suspend fun ServiceRepositoryImpl.sendEmailOrPhone(
    collector: FlowCollector<ActivationModel>, email: String?, phone: String?,
) {
    try {
        // Both nullable values are forwarded as given, even when both are null.
        val response = api.sendEmailOrPhone(email, phone)
        if (response.isSuccess()) {
            response.data?.let { collector.emit(serviceMapper.map(it)) }
        } else throwException(response.error, Throwable())
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        throwException(throwable)
    }
}
