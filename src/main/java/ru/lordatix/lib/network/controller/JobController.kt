/*
 * Decides, per request id, whether a new call runs, replaces a running call or yields to it, then
 * awaits the result.
 */
package ru.lordatix.lib.network.controller

/**
 * Контроллер очереди
 */
class JobController {

    /**
     * Очередь запросов
     */
    private val store = DtkStoreImpl()

    /**
     * Добавить job (запрос) в очередь
     */
    suspend fun <R> add(jobWrapper: JobWrapper<R>): R? {
        // NothingMe calls never enter the registry, so cancelAll cannot cancel them.
        if (jobWrapper.strategy == NothingMe) return jobWrapper.executeNetworkCall()

        val jobId = jobWrapper.id
        val job = store[jobId]

        job?.let {
            if (!it.isTerminated) {
                // The running job's strategy decides. For example, with two KillMe calls on one id
                // the first is cancelled and its await throws CancellationException, while with
                // SaveMe the newcomer is cancelled and returns null.
                return when (it.strategy) {
                    KillMe -> {
                        it.cancelNetworkCall()
                        store.add(jobId) { jobWrapper }
                        jobWrapper.executeNetworkCall()
                    }
                    SaveMe -> {
                        jobWrapper.cancelNetworkCall()
                        null
                    }
                    else -> null
                }
            }
            // A finished job under this id is cleared before the new one is registered.
            store.remove(jobId)
        }

        store.add(jobId) { jobWrapper }
        return jobWrapper.executeNetworkCall()
    }

    /**
     * Отменить все запросы очереди
     */
    fun cancelAll() {
        store.removeAll()
    }

    fun getActiveNetworkCallsCount() =
        store.getAll().filterValues { it.isActive }.size
}
