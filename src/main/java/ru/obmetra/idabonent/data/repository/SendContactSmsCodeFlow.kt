/*
 * Sends a contact SMS confirmation code to the API when the flow is collected, and emits the
 * card-mapped response data if the call succeeds.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException

@Suppress("MaximumLineLength", "MaxLineLength", "MagicNumber", "UNUSED_PARAMETER", "NAME_SHADOWING", "KDocUnresolvedReference", "SpellCheckingInspection")
internal fun CardRepositoryImpl.sendContactSmsCodeFlow(
    code: String
) = flow {
    try {
        val response = api.requestContactSmsCodeConfirm(
            code
        )

        if (response.isSuccess) {
            response.data?.let { emit(cardMapper.map(it)) }
        } else {
            // This throwException call sits inside the try block, so whatever it raises reaches
            // the catch.
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
