/*
 * Wraps a flow of activation models so that collecting it yields ConfirmDataDocumentChange values:
 * each collect call subscribes to upstream again with a new FetchStateAuthUserMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

class FetchStateAuthUserMapFlow(
    private val upstream: Flow<ActivationModel?>,
    private val viewModel: ConfirmDataDocumentViewModel
) : Flow<ConfirmDataDocumentChange> {

    override suspend fun collect(collector: FlowCollector<ConfirmDataDocumentChange>) {
        // The same view model is handed to every collector, so one instance computes every mapped
        // state.
        upstream.collect(
            FetchStateAuthUserMapCollector(downstream = collector, viewModel = viewModel)
        )
    }
}
