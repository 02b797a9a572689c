/*
 * Emits the single loading change into the screen's change collector; the class holds no state, so
 * one instance can serve repeated calls.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

internal class LoadingEmitter {

  suspend operator fun invoke(collector: FlowCollector<EntryAddressChange>) = collector
    .emit(EntryAddressChange.LoadingChange)
}
