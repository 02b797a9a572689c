/*
 * Sends tracker reports through the injected TrackerApi on a scope that this repository owns, so
 * sendReport returns before the call ends and several reports can be in flight at once.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.obmetra.idabonent.data.ws.api.TrackerApi
import ru.obmetra.idabonent.domain.contract.repository.TrackerRepository

class TrackerRepositoryImpl(
    val api: TrackerApi
) : TrackerRepository {

    /**
     * SupervisorJob stops one failed child from cancelling the scope, and nothing here cancels the
     * scope itself.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Fire and forget: the report is sent in the background and a failure is only printed.
     */
    override fun sendReport(response: String?) {
        scope.launch {
            try {
                api.sendReport(response)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
