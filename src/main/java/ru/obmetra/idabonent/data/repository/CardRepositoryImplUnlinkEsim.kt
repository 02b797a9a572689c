/*
 * Asks the repository's api to unlink the eSIM and emits the raw response data, if any, into an
 * Any-typed collector.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.repository.throwException

internal suspend inline fun FlowCollector<Any>.emitUnlinkEsim(repository: CardRepositoryImpl) {
    try {
        val response = repository.api.unlinkEsim()

        if (response.isSuccess()) {
            val data = response.data
            if (data != null) emit(data)
        } else {
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        // The stack trace is printed before the error is handed to throwException.
        e.printStackTrace()
        throwException(e)
    }
}
