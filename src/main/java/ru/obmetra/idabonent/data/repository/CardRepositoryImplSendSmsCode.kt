/*
 * Confirms an SMS code through the repository's api and emits the response data mapped by
 * cardMapper to ActivationModel.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.data.ws.dto.activation.card.Activation
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend inline fun FlowCollector<ActivationModel>.emitSmsCode(
    repository: CardRepositoryImpl,
    code: String
) {
    try {
        val response = repository.api.requestSmsCodeConfirm(code)

        if (response.isSuccess()) {
            val data = response.data
            if (data != null) emit(repository.cardMapper.map(data as Activation))
        } else {
            // Anything thrown by throwException here lands in the enclosing catch and is passed to
            // throwException a second time.
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
