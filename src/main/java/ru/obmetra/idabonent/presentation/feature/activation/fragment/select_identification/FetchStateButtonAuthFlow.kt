/*
 * Turns a flow of SignInStateModel into a flow of SelectIdentificationChange by collecting the
 * source through FetchStateButtonAuthCollector, which converts each sign-in state through the view
 * model and emits the result.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.SignInStateModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

internal class FetchStateButtonAuthFlow(
    private val source: Flow<SignInStateModel>,
    private val viewModel: SelectIdentificationViewModel,
) : Flow<SelectIdentificationChange> {

    override suspend fun collect(collector: FlowCollector<SelectIdentificationChange>) {
        // The source's element type is what keeps the collector's cast valid.
        source.collect(
            collector = FetchStateButtonAuthCollector(
                downstream = collector,
                viewModel = viewModel,
            )
        )
    }

}
