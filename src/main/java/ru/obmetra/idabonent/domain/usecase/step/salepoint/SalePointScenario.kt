/*
 * Maps each SalePointOutData result to the next SalePointStep: the list leads to adding or detail,
 * adding goes to verification and back to the list, detail goes to schedule or scan, and scan
 * continues through shipment to finish. Any unmatched output, including other StepOutData types,
 * returns POINT_LIST.
 */
package ru.obmetra.idabonent.domain.usecase.step.salepoint

import ru.obmetra.idabonent.domain.contract.usecase.Scenario
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepOutData

class SalePointScenario : Scenario {
    override fun reactOnStepCompletion(stepOut: StepOutData): Step {
        return when (stepOut) {
            is SalePointOutData.PointListOutData -> {
                when {
                    stepOut.isAdding -> SalePointStep.POINT_ADD
                    stepOut.isDetail -> SalePointStep.POINT_DETAIL
                    else -> SalePointStep.NONE
                }
            }
            is SalePointOutData.PointAddingOutData -> {
                SalePointStep.POINT_VERIFICATION
            }
            is SalePointOutData.PointVerificationOutData -> {
                SalePointStep.POINT_LIST
            }
            is SalePointOutData.PointAddingScheduleOutData -> {
                // A schedule result leads to POINT_SCHEDULE again.
                SalePointStep.POINT_SCHEDULE
            }
            is SalePointOutData.PointDetailOutData -> {
                // isSchedule takes priority over isScan; when neither flag is set the result is
                // NONE.
                when {
                    stepOut.isSchedule -> SalePointStep.POINT_SCHEDULE
                    stepOut.isScan -> SalePointStep.POINT_SCAN
                    else -> SalePointStep.NONE
                }
            }
            is SalePointOutData.PointScanOutData -> {
                SalePointStep.POINT_SHIPMENT
            }
            is SalePointOutData.PointShipmentOutData -> {
                SalePointStep.POINT_FINISH
            }
            else -> SalePointStep.POINT_LIST
        }
    }
}
