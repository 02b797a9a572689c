/*
 * Packs the id, strategy and controller into one DtkQueryParams at construction. The action then
 * either runs directly through DtkExecuteFlow or, together with the params, goes to
 * DtkQueryCacheBuilder for the cached path. Reassigning action after withCache or execute does not
 * change the object already built.
 */
package ru.lordatix.lib.network.builder

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi

import ru.lordatix.lib.network.controller.JobController
import ru.lordatix.lib.network.controller.Strategy
import ru.lordatix.lib.network.dto.DtkQueryParams
import ru.lordatix.lib.network.flow.DtkExecuteFlow

@FlowPreview
@ExperimentalCoroutinesApi
@InternalCoroutinesApi
class DtkQueryBuilder<T>(
    id: String,
    strategy: Strategy,
    jobController: JobController,
    var action: () -> Deferred<T>,
) {

    private val params: DtkQueryParams = DtkQueryParams(id, strategy, jobController)

    fun withCache(): DtkQueryCacheBuilder<T> =
        DtkQueryCacheBuilder(params, action)

    fun execute(): DtkExecuteFlow<T> =
        DtkExecuteFlow(action, params)
}
