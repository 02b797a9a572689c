/*
 * Backs the job registry with a ConcurrentHashMap keyed by request id, and add overwrites any
 * entry with the same id.
 */
package ru.lordatix.lib.network.controller

import java.util.concurrent.ConcurrentHashMap

internal class DtkStoreImpl : DtkStore {

    private val map = ConcurrentHashMap<String, JobWrapper<*>>()

    override fun add(id: String, action: () -> JobWrapper<*>) {
        map[id] = action()
    }

    override operator fun get(idJob: String): JobWrapper<*>? = map[idJob]

    override fun getAll() = map

    override fun remove(id: String) {
        // Cancels the network call under this id, and an unknown id does nothing.
        map[id]?.cancelNetworkCall()
    }

    override fun removeAll() {
        map.keys.forEach {
            remove(it)
        }
    }
}
