/*
 * Builds a cold flow of SMS request parameters by passing each upstream value through the
 * send-request map collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetVerificationSmsRequestParam

internal class BuildFlowVerifiedSmsRequestMapFlow(
    private val upstream: Flow<*>,
    private val viewModel: PointVerifiedViewModel
) : Flow<GetVerificationSmsRequestParam> {

    override suspend fun collect(collector: FlowCollector<GetVerificationSmsRequestParam>) {
        // Each collection gets a new collector, so the phone number is read when a value is
        // emitted, not when the flow is built.
        upstream.collect(BuildFlowVerifiedSmsRequestMapCollector(collector, viewModel))
    }
}
