/*
 * Maps each upstream value to a screen change by passing it to the view model's
 * successFetchButtonAuth and emitting the result downstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.SignInStateModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

internal class FetchStateButtonAuthCollector<T>(
    private val downstream: FlowCollector<SelectIdentificationChange>,
    private val viewModel: SelectIdentificationViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every value must be a SignInStateModel, or the cast throws ClassCastException.
        downstream.emit(
            value = viewModel.successFetchButtonAuth(
                model = value as SignInStateModel,
            )
        )
    }

}
