/*
 * Entry point that keeps one JobController shared by every query it builds, along with the id and
 * strategy set by create. task copies the current id and strategy into a DtkQueryBuilder at call
 * time, so create must come first and later create calls leave queries already built unchanged.
 * cancelAll reaches the jobs registered through the shared controller.
 */
package ru.lordatix.lib.network.builder

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi

import ru.lordatix.lib.network.controller.JobController
import ru.lordatix.lib.network.controller.NothingMe
import ru.lordatix.lib.network.controller.Strategy

@FlowPreview
@ExperimentalCoroutinesApi
@InternalCoroutinesApi
class DtkNetBuilder {

    private val jobController = JobController()
    private var id: String = ""
    private var strategy: Strategy = NothingMe

    fun <T> task(action: () -> Deferred<T>) =
        DtkQueryBuilder(id, strategy, jobController, action)

    fun create(id: String, strategy: Strategy = NothingMe): DtkNetBuilder {
        this.id = id
        this.strategy = strategy

        return this
    }

    fun cancelAll() {
        this.jobController.cancelAll()
    }
}
