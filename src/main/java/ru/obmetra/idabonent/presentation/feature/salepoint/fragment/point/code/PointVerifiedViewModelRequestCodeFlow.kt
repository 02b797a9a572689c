/*
 * Wraps an upstream flow so that collecting it runs the upstream and passes each item through
 * PointVerifiedViewModelRequestCodeCollector, turning every item into the view model's success
 * change.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange

/**
 * Maps the code request flow of [PointVerifiedViewModel] to [PointVerifiedSmsChange].
 */
internal class PointVerifiedViewModelRequestCodeFlow(
    private val upstream: Flow<Any>,
    private val viewModel: PointVerifiedViewModel
) : Flow<PointVerifiedSmsChange> {

    override suspend fun collect(
        collector: FlowCollector<PointVerifiedSmsChange>
    ) {
        // Nothing runs until collect is called, and an upstream error reaches the caller because
        // nothing here catches it.
        upstream.collect(
            PointVerifiedViewModelRequestCodeCollector(
                collector, viewModel
            )
        )
    }
}
