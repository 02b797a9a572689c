/*
 * Narrows a stream of step data to address-registration entries: it wraps a typed collector and
 * forwards only matching values.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

internal class AddressRegistrationFilter(
  private val collector: FlowCollector<BaseStepData.AddressRegistrationData>,
) : FlowCollector<BaseStepData> {

  override suspend fun emit(value: BaseStepData) {
    // Step data of any other kind is dropped without error.
    if (value is BaseStepData.AddressRegistrationData) {
      collector.emit(value)
    }
  }
}
