/*
 * Registry of JobWrapper instances, each keyed by its request id.
 */
package ru.lordatix.lib.network.controller

interface DtkStore {
    fun add(id: String, action: () -> JobWrapper<*>)
    operator fun get(idJob: String): JobWrapper<*>?
    fun getAll(): Map<String, JobWrapper<*>>
    fun remove(id: String)
    fun removeAll()
}
