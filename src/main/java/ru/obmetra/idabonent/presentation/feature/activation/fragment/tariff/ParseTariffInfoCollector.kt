/*
 * Turns each upstream value into a TariffChange through the view model's parseForTariffInfo and
 * emits that result downstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

class ParseTariffInfoCollector(
    private val downstream: FlowCollector<TariffChange>,
    private val viewModel: TariffViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The upstream must emit only ActivationModel values, because a null or any other type
        // makes this cast throw and ends the collection.
        downstream.emit(viewModel.parseForTariffInfo(value as ActivationModel))
    }
}
