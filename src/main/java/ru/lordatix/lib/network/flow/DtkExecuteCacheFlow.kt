/*
 * Turns one cached-or-remote query into a flow of loading, success or error states. Collection
 * emits a loading state, reads the cache through queryCacheParams.loadDataAction, then
 * checkLoadedNetwork either emits the cached value or goes to the network. The network path runs
 * actionApi and hands the Deferred, with the id and strategy from queryParams, to that
 * jobController. A non-null result is stored with saveDataAction and read back from the cache
 * before it is emitted. Exceptions other than cancellation become an ErrorDtkApiModel instead of
 * ending the flow with an exception.
 */
package ru.lordatix.lib.network.flow

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking

import ru.lordatix.lib.network.DtkApiModel
import ru.lordatix.lib.network.ErrorDtkApiModel
import ru.lordatix.lib.network.LoadingDtkApiModel
import ru.lordatix.lib.network.SuccessDtkApiModel
import ru.lordatix.lib.network.controller.JobWrapper
import ru.lordatix.lib.network.dto.DtkQueryCacheParams
import ru.lordatix.lib.network.dto.DtkQueryParams

@ExperimentalCoroutinesApi
@FlowPreview
@InternalCoroutinesApi
class DtkExecuteCacheFlow<T> constructor(
    private val actionApi: () -> Deferred<T>,
    private val queryParams: DtkQueryParams,
    private var queryCacheParams: DtkQueryCacheParams<T>
) : AbstractFlow<DtkApiModel<T>>() {
    override suspend fun collectSafely(collector: FlowCollector<DtkApiModel<T>>) {
        coroutineScope {
            collector.emit(LoadingDtkApiModel)

            // Pauses 1 ms after the loading state, before the cache is read.
            delay(DEFAULT_DELAY_FOR_STATE_LOADING)

            val loadedData = loadData()

            checkLoadedNetwork(collector, loadedData)
        }
    }

    private fun loadData(): T? {
        return runBlocking {
            val localDataAsync = async { queryCacheParams.loadDataAction?.invoke() }
            // Yields null when loadDataAction is absent or returns null.
            if (localDataAsync.await() != null && localDataAsync.isCompleted) {
                localDataAsync.getCompleted()
            } else {
                null
            }
        }
    }

    suspend fun checkLoadedNetwork(
        collector: FlowCollector<DtkApiModel<T>>,
        loadedData: T?
    ) {
        // Without a loadingCondition, the network is used only when nothing is cached. True goes to the
        // network; false emits the cached value, or nothing when it is null.
        if (queryCacheParams.loadingCondition?.invoke(loadedData as T) ?: (loadedData == null)) {
            loadFromNetwork(collector)
        } else {
            loadedData?.let {
                collector.emit(SuccessDtkApiModel(it))
            }
        }
    }

    suspend fun loadFromNetwork(collector: FlowCollector<DtkApiModel<T>>) {
        try {
            with(queryParams) {
                val deferredData = actionApi.invoke()
                val deferredJob = JobWrapper(deferredData, id, strategy)
                // When add returns null, nothing is saved and no value is emitted.
                jobController.add(deferredJob)
                        ?.let { _apiResponse ->
                            updateDBAndFetchData(collector, _apiResponse)
                        }
            }
        } catch (throwable: Exception) {
            // Cancellation is swallowed without an emission.
            if (throwable !is CancellationException) {
                collector.emit(
                    ErrorDtkApiModel(throwable)
                )
            }
        }
    }

    @Throws(InterruptedException::class)
    suspend fun updateDBAndFetchData(
        collector: FlowCollector<DtkApiModel<T>>,
        apiResponse: T
    ) {
        // saveSync is true once the save has been awaited, even when saveDataAction is null.
        val saveSync = runBlocking {
            val someAsync = async {
                queryCacheParams.saveDataAction?.invoke(apiResponse)
            }
            someAsync.await();

            someAsync.isCompleted
        }

        // The emitted value is read back from the cache, not taken from apiResponse. If that read
        // gives null, the NullPointerException reaches the catch in loadFromNetwork and is emitted
        // as an error.
        if (saveSync) {
            collector.emit(
                SuccessDtkApiModel(loadData() ?: throw NullPointerException())
            )
        }
    }

    private companion object {
        const val DEFAULT_DELAY_FOR_STATE_LOADING = 1L
    }
}
