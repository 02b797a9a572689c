/*
 * Turns each upstream item into a MainChange by passing it to the view model's
 * successFetchStateActivation and emitting the result downstream.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.StateActivationModel
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class FetchStateActivationCollector<T>(
    private val collector: FlowCollector<MainChange>,
    private val viewModel: MainViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // An item of any other type makes this cast throw ClassCastException.
        val stateActivationModel: StateActivationModel = value as StateActivationModel
        collector.emit(viewModel.successFetchStateActivation(stateActivationModel))
    }
}
