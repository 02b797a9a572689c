/*
 * Collects a flow into the screen's change collector by routing each value through
 * SuccessChangeCollector, which casts it to a success change.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

internal class CompleteStepTransform<T>(
  private val flow: Flow<T>,
) {

  /**
   * Suspends until the wrapped flow completes; each value is forwarded as it arrives.
   */
  suspend fun collectInto(collector: FlowCollector<EntryAddressChange>) = flow.collect(
    SuccessChangeCollector<T>(collector),
  )
}
