/*
 * Turns a failure from step completion into an error change emitted to the screen's collector, so
 * the failure becomes a screen state instead of propagating.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

internal class CompleteStepErrorHandler {

  suspend operator fun invoke(
    collector: FlowCollector<EntryAddressChange>,
    e: Throwable,
  ) {
    // A ResponseException carries a display message; any other throwable shows its own message.
    if (e is ResponseException) {
      collector.emit(
        EntryAddressChange.ErrorChange(e.model.displayErrorMessage),
      )
    } else {
      // A null message becomes an empty string, so an error change is still emitted.
      collector.emit(EntryAddressChange.ErrorChange(e.message.orEmpty()))
    }
  }
}
