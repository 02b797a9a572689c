/*
 * Adapts a collector of any value type to the screen's change collector by casting each value to a
 * success change. A value of another type throws ClassCastException at emit.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

internal class SuccessChangeCollector<T>(
  private val collector: FlowCollector<EntryAddressChange>,
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    collector.emit(value as EntryAddressChange.SuccessChange)
  }
}
