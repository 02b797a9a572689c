package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException

/** SendConfirmPayment **/
@Suppress("MaximumLineLength", "MaxLineLength", "MagicNumber", "UNUSED_PARAMETER", "NAME_SHADOWING", "KDocUnresolvedReference", "SpellCheckingInspection")
internal fun CardRepositoryImpl.sendConfirmPaymentFlow(
    id: Int
) = flow {

    // Catching Throwable also catches cancellation of the collecting coroutine, which then goes
    // through printStackTrace and throwException.
    try {
        val response = api.sendConfirmPayment(id)

        if (response.isSuccess) {
            response.data?.let { emit(cardMapper.map(it)) }
        } else {
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
