/*
 * A flow that wraps one deferred API call: on each collection it emits Loading and pauses briefly.
 * It then hands the call to the JobController inside a JobWrapper and emits Success with any
 * non-null result, or Error if the call fails.
 */
package ru.lordatix.lib.network.flow

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

import ru.lordatix.lib.network.DtkApiModel
import ru.lordatix.lib.network.ErrorDtkApiModel
import ru.lordatix.lib.network.LoadingDtkApiModel
import ru.lordatix.lib.network.SuccessDtkApiModel
import ru.lordatix.lib.network.controller.JobWrapper
import ru.lordatix.lib.network.dto.DtkQueryParams

@FlowPreview
@InternalCoroutinesApi
class DtkExecuteFlow<T>(
  private val actionApi: () -> (Deferred<T>),
  private val queryParams: DtkQueryParams,
): AbstractFlow<DtkApiModel<T>>() {

  override suspend fun collectSafely(collector: FlowCollector<DtkApiModel<T>>) {
    coroutineScope {
      collector.emit(LoadingDtkApiModel)
      delay(DEFAULT_DELAY_FOR_STATE_LOADING)

      try {
        // actionApi is invoked only here, so each collection starts a new call; a null result from
        // add emits nothing.
        queryParams.jobController.add(JobWrapper(
          networkJob = actionApi.invoke(),
          id = queryParams.id,
          strategy = queryParams.strategy
        ))?.also { result ->
          collector.emit(SuccessDtkApiModel(result))
        }
      } catch (cause: Exception) {
        // Cancellation ends the flow silently instead of emitting an error
        if (cause is CancellationException) {
          return@coroutineScope
        }

        // Any other exception becomes an ErrorDtkApiModel item rather than failing the flow.
        collector.emit(ErrorDtkApiModel(cause))
      }
    }
  }

  companion object {
    /**
     * Milliseconds passed to delay() after Loading is emitted, so the pause before the call is one
     * millisecond.
     */
    const val DEFAULT_DELAY_FOR_STATE_LOADING = 1L
  }
}
