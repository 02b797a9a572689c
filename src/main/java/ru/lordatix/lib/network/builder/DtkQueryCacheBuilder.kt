/*
 * Fluent setup for the cached query path. Each setter stores its lambda in one DtkQueryCacheParams
 * and returns the same builder, so calls chain in any order and a repeated call replaces the
 * earlier lambda. execute passes the network action, query params and cache lambdas to
 * DtkExecuteCacheFlow.
 */
package ru.lordatix.lib.network.builder

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi

import ru.lordatix.lib.network.dto.DtkQueryCacheParams
import ru.lordatix.lib.network.dto.DtkQueryParams
import ru.lordatix.lib.network.flow.DtkExecuteCacheFlow

@FlowPreview
@ExperimentalCoroutinesApi
@InternalCoroutinesApi
class DtkQueryCacheBuilder<T>(
    private val queryParams: DtkQueryParams,
    private val action: () -> Deferred<T>
) {
    private val queryCacheParams: DtkQueryCacheParams<T> = DtkQueryCacheParams()

    /**
     * The parameter named action shadows the network action property, and only this load lambda is
     * stored here.
     */
    fun loadData(action: () -> T): DtkQueryCacheBuilder<T> {
        queryCacheParams.loadDataAction = action

        return this
    }

    fun loadingCondition(condition: (T) -> Boolean): DtkQueryCacheBuilder<T> {
        queryCacheParams.loadingCondition = condition

        return this
    }

    fun saveData(action: (T) -> Unit): DtkQueryCacheBuilder<T> {
        queryCacheParams.saveDataAction = action

        return this
    }

    fun execute(): DtkExecuteCacheFlow<T> {
        return DtkExecuteCacheFlow(
            action,
            queryParams,
            queryCacheParams,
        )
    }
}
