/*
 * Runs the sale-point scenario around a single draft that step outputs write into and step inputs
 * read from. saveStepOutData records the chosen point and its schedule, and drops barcodes when a
 * new point is picked. resolveStepInData builds each step's input from the draft's current values
 * and wraps it in the matching step data type.
 */
package ru.obmetra.idabonent.domain.usecase.step.salepoint

import java.util.LinkedHashSet

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import ru.obmetra.idabonent.domain.contract.usecase.Scenario
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepData
import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInteractor

@ExperimentalCoroutinesApi
@FlowPreview
class SalePointStepInteractor() : BaseStepInteractor() {

    /**
     * Lives as long as the interactor, so values saved by one step stay visible to every later
     * step until they are overwritten.
     */
    private val draft: SalePointDraft = SalePointDraft()

    /**
     * Each branch reads the draft when this method is called and emits one value; steps with no
     * branch, such as the first step POINT_LIST, get an empty flow.
     */
    override fun resolveStepInData(step: Step): Flow<StepData> = when (step) {
        SalePointStep.POINT_DETAIL -> flowOf(SalePointInData.PointDetailInData(draft.getSalePoint()))
            .map(SalePointStepData::PointDetailData)

        SalePointStep.POINT_VERIFICATION -> flowOf(SalePointInData.PointVerificationInData(draft.getSalePoint()))
            .map(SalePointStepData::PointVerificationData)

        SalePointStep.POINT_SCHEDULE -> flowOf(SalePointInData.PointScheduleInData(draft.getDaysPoint()))
            .map(SalePointStepData::PointScheduleData)

        SalePointStep.POINT_SCAN -> flowOf(SalePointInData.PointScanInData(draft.getSalePoint(), draft.getBarcodes()))
            .map(SalePointStepData::PointScanData)

        SalePointStep.POINT_SHIPMENT -> flowOf(
            SalePointInData.PointShipmentInData(
                draft.getSalePoint(),
                draft.getBarcodes()
            )
        )
            .map(SalePointStepData::PointShipmentData)

        // The finish step gets a copy of the scanned barcodes; the draft's own set is cleared.
        SalePointStep.POINT_FINISH -> flowOf(
            SalePointInData.PointFinishInData(
                draft.getSalePoint(),
                LinkedHashSet<SalePointBarcodeModel>().apply {
                    addAll(draft.getBarcodes())
                }

            ).apply {
                // Runs when resolveStepInData is called, not when the flow is collected, because
                // the argument to flowOf is built eagerly; the copy above is filled first.
                draft.clearBarcodes()
            }
        ).map(SalePointStepData::PointFinishData)

        else -> emptyFlow()
    }

    override val scenario: Scenario = SalePointScenario()

    override val firstStep: SalePointStep = SalePointStep.POINT_LIST

    /**
     * Output types not matched below leave the draft unchanged; one Unit is always emitted.
     */
    override fun saveStepOutData(stepOut: StepOutData): Flow<Unit> {
        when (stepOut) {
            is SalePointOutData.PointListOutData -> {
                // Clearing before setting the point means barcodes scanned for an earlier point
                // never carry over.
                draft.clearBarcodes()
                draft.setSalePoint(stepOut.model)
            }
            is SalePointOutData.PointAddingScheduleOutData -> {
                // Only the schedule changes; the point and barcodes are kept.
                draft.setDaysPoint(stepOut.model)
            }
            is SalePointOutData.PointDetailOutData -> {
                draft.clearBarcodes()
                draft.setDaysPoint(stepOut.schedule)
                draft.setSalePoint(stepOut.point)
            }
            is SalePointOutData.PointAddingOutData -> {
                draft.setSalePoint(stepOut.model)
            }
        }

        return flowOf(Unit)
    }
}
