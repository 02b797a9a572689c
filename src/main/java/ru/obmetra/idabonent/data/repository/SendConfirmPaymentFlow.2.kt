package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

/**
 * Each collection sends the confirmation again, so collect once per intended confirmation.
 */
internal fun ServiceRepositoryImpl.sendConfirmPaymentFlow(
    id: Int
): Flow<ActivationModel> = flow {
    try {
        val response = api.sendConfirmPayment(id)
        if (response.isSuccess) {
            // Null data on success completes the flow silently.
            response.data?.let { emit(serviceMapper.map(it)) }
        } else {
            throwException(response.error, Throwable())
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        throwException(throwable)
    }
}
