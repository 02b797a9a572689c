/*
 * Turns each incoming send-request action into an SMS request parameter built from the phone
 * number currently held in the view model's model.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetVerificationSmsRequestParam
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerificationAction

internal class BuildFlowVerifiedSmsRequestMapCollector(
    private val downstream: FlowCollector<GetVerificationSmsRequestParam>,
    private val viewModel: PointVerifiedViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // This cast throws for any other value, so the send-request filter has to run upstream of
        // this collector.
        value as PointVerificationAction.SendRequestVerificationAction

        val phone = viewModel.model.phone
        val request = GetVerificationSmsRequestParam(phone = phone)
        downstream.emit(request)
    }
}
