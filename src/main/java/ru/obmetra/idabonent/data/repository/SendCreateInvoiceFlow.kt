/*
 * Asks the API to create a payment without arguments, and emits the response data mapped by
 * invoiceTariffMapper when the flow is collected.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException

@Suppress("MaximumLineLength", "MaxLineLength", "MagicNumber", "UNUSED_PARAMETER", "NAME_SHADOWING", "KDocUnresolvedReference", "SpellCheckingInspection")
internal fun CardRepositoryImpl.sendCreateInvoiceFlow() = flow {
    try {
        val response = api.sendCreatePayment()
        if (response.isSuccess) {
            // Unlike the other send flows, this one maps through invoiceTariffMapper, so the
            // emitted type follows that mapper.
            response.data?.let { emit(invoiceTariffMapper.map(it)) }
        } else {
            throwException(response.error, Throwable())
        }
    } catch (
        mobile: Throwable
    ) {
        mobile.printStackTrace()
        throwException(mobile)
    }
}
