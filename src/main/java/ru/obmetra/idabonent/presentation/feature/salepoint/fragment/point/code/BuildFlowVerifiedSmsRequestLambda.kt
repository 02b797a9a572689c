/*
 * Wraps the view model's requestCode call as a suspending function object that takes the SMS
 * request parameter.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetVerificationSmsRequestParam

internal class BuildFlowVerifiedSmsRequestLambda(private val viewModel: PointVerifiedViewModel) {

    suspend operator fun invoke(param: GetVerificationSmsRequestParam) = viewModel.requestCode(param)
}
