/*
 * Wraps each step's input as StepData, with one subclass per SalePointInData kind, each holding
 * exactly that kind as inData, so a step receives its typed input through the StepData contract.
 */
package ru.obmetra.idabonent.domain.usecase.step.salepoint

import ru.obmetra.idabonent.domain.contract.usecase.StepData

sealed class SalePointStepData : StepData {

    class PointDetailData(val inData: SalePointInData.PointDetailInData) : SalePointStepData()
    class PointScheduleData(val inData: SalePointInData.PointScheduleInData) : SalePointStepData()
    class PointScanData(val inData: SalePointInData.PointScanInData) : SalePointStepData()
    class PointVerificationData(val inData: SalePointInData.PointVerificationInData) : SalePointStepData()
    class PointShipmentData(val inData: SalePointInData.PointShipmentInData) : SalePointStepData()
    class PointFinishData(val inData: SalePointInData.PointFinishInData) : SalePointStepData()
}
