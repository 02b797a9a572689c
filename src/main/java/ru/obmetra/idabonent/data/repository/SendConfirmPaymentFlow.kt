/*
 * Confirms a payment by its id through the API and emits the mapped response. One flow belongs to
 * the card repository, with its type inferred from cardMapper; the other belongs to the service
 * repository and is typed as ActivationModel. Neither runs until collected.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException
import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

/** SendConfirmPayment **/
@Suppress("MaximumLineLength", "MaxLineLength", "MagicNumber", "UNUSED_PARAMETER", "NAME_SHADOWING", "KDocUnresolvedReference", "SpellCheckingInspection")
internal fun CardRepositoryImpl.sendConfirmPaymentFlow(
    id: Int
) = flow {

    try {
        val response = api.sendConfirmPayment(id)

        if (response.isSuccess) {
            // Success with null data emits nothing, so the collector sees an empty completion.
            response.data?.let { emit(cardMapper.map(it)) }
        } else {
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}

/**
 * Makes the same request as the card version; only the mapper and the explicit result type differ.
 */
internal fun ServiceRepositoryImpl.sendConfirmPaymentFlow(
    id: Int
): Flow<ActivationModel> = flow {
    try {
        val response = api.sendConfirmPayment(id)
        if (response.isSuccess) {
            response.data?.let { emit(serviceMapper.map(it)) }
        } else {
            throwException(response.error, Throwable())
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        throwException(throwable)
    }
}
