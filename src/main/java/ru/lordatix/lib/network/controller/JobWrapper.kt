package ru.lordatix.lib.network.controller

import kotlinx.coroutines.Deferred

/**
 * Wraps one Deferred with its id and strategy so that JobController can await it, cancel it or
 * inspect it.
 */
class JobWrapper<R>(
    private val networkJob: Deferred<R>,
    @get:JvmName("getID")
    val id: String,
    val strategy: Strategy
) {
    fun cancelNetworkCall() {
        networkJob.cancel()
    }

    suspend fun executeNetworkCall(): R = networkJob.await()
    val isActive: Boolean
        get() = networkJob.isActive

    /**
     * A job counts as terminated once it is cancelled, even before it fully completes.
     */
    val isTerminated: Boolean
        get() = networkJob.isCancelled || networkJob.isCompleted
}
