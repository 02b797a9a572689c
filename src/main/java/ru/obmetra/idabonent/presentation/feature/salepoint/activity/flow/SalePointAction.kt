/*
 * Defines the inputs the sale point flow accepts: a start signal with no data, or one carrying a
 * Step.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.activity.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.contract.usecase.Step

sealed class SalePointAction : DtkBaseAction {

    object SendStartSalePointAction : SalePointAction()
    class SendStepSalePointAction(
        val step: Step
    ) : SalePointAction()
}
