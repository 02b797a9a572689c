package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.GetSalePointSimUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetSalePointSimParam
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointOutData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStep
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeReducer
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeViewState

@FlowPreview
@ExperimentalCoroutinesApi
class PointScanBarcodeViewModel(
    private val getSalePointSimUseCase: GetSalePointSimUseCase,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<PointScanBarcodeAction, PointScanBarcodeViewState>() {

    private val reducer = PointScanBarcodeReducer()

    private var isMulti = false

    /**
     * Written by the scan, delete and shipment flows, so the value comes from whichever of them
     * ran last.
     */
    private var currentCount: Int = 0
    private var firstSim: SalePointBarcodeModel? = null
    private var lastSim: SalePointBarcodeModel? = null

    /**
     * Each call starts a fresh pipeline from the initial state, so the reducer never sees the
     * state left by an earlier action. Only the builder matching the action emits; the others
     * complete empty.
     */
    override fun bind(action: PointScanBarcodeAction) {
        // The initial idle state is filtered out and never reaches the view
        merge(
            buildFlowGetShipment(action),
            buildFlowCheckSingleBarcode(action),
            buildFlowCheckMultiBarcode(action),
            buildFlowSwitchMode(action),
            buildFlowDeleteFirstBarcode(action),
            buildFlowDeleteLastBarcode(action),
            buildFlowCheckValidationBarcode(action),
            buildFlowSendShipment(action)
        ).scan(PointScanBarcodeViewState(true), reducer::invoke)
            .filterNot { it.isIdle }
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * The sale point and count flows run concurrently, so their changes reach the reducer in no
     * fixed order.
     */
    private fun buildFlowGetShipment(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        return flowOf(action).filterIsInstance<PointScanBarcodeAction.GetShipmentAction>()
            .flatMapConcat { merge(fetchSalePoint(), fetchShipmentChange()) }
    }

    private fun buildFlowCheckSingleBarcode(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        return flowOf(action).filterIsInstance<PointScanBarcodeAction.CheckSingleBarcodeAction>()
            .flatMapConcat { checkSingleBarcodeChange(GetSalePointSimParam(it.barcode)) }
    }

    private fun buildFlowCheckMultiBarcode(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        return flowOf(action).filterIsInstance<PointScanBarcodeAction.AddRangeBarcodeAction>()
            .flatMapConcat { checkMultiBarcodeChange(GetSalePointSimParam(it.barcode)) }
    }

    private fun buildFlowSwitchMode(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        return merge(
            flowOf(action).filterIsInstance<PointScanBarcodeAction.SwitchModeAction>().map {
                // The flag flips before the change is built, and the range ends are kept across
                // the switch.
                isMulti = !isMulti
                if (isMulti) PointScanBarcodeChange.EnableMultiModeChange
                else PointScanBarcodeChange.EnableSingleModeChange
            }
        )
    }

    private fun buildFlowDeleteFirstBarcode(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        return flowOf(action).filterIsInstance<PointScanBarcodeAction.DeleteFirstBarcodeAction>()
            .flatMapConcat {
                // Clearing only the first end lets the next multi-mode scan refill it while the
                // last end stays.
                firstSim = null
                deleteBarcode(it.barcodeModel)
            }
    }

    private fun buildFlowDeleteLastBarcode(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        return flowOf(action).filterIsInstance<PointScanBarcodeAction.DeleteLastBarcodeAction>()
            .flatMapConcat {
                lastSim = null
                deleteBarcode(it.barcodeModel)
            }
    }

    private fun buildFlowCheckValidationBarcode(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        return flowOf(action).filterIsInstance<PointScanBarcodeAction.CheckValidationBarcodeAction>().map {
            // Either end may still be null here.
            PointScanBarcodeChange.CheckValidationBarcodeChange(firstSim, lastSim)
        }
    }

    private fun buildFlowSendShipment(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        return flowOf(action).filterIsInstance<PointScanBarcodeAction.SendShipmentAction>()
            .flatMapConcat { sendShipmentChange() }
    }

    /**
     * Also records the stored set size in currentCount as a side effect.
     */
    private fun fetchBarcodes(): Flow<Set<SalePointBarcodeModel>> {
        return stepUseCase.getDataForStep(SalePointStep.POINT_SCAN)
            .filterIsInstance<SalePointInData.PointScanInData>()
            .map { it.barcodes }
            .map { barcodes -> barcodes.also { currentCount = it.size } }
    }

    /**
     * A barcode already in the stored set is filtered out, so a duplicate scan calls no use case
     * and emits no change at all.
     */
    private fun checkSingleBarcodeChange(param: GetSalePointSimParam): Flow<PointScanBarcodeChange> {
        return fetchBarcodes()
            .filter { barcodes -> barcodes.none { sim -> sim.barcode == param.barcode } }
            .flatMapConcat { barcodes ->
                getSalePointSimUseCase(param).map { sim -> successCheckSingleBarcodeChange(barcodes + sim, sim) }
            }
    }

    /**
     * Duplicates are dropped as in single mode. The use case result is ignored, and any emission
     * from it clears both range ends.
     */
    private fun checkMultiBarcodeChange(param: GetSalePointSimParam): Flow<PointScanBarcodeChange> {
        return fetchBarcodes()
            .filter { barcodes -> barcodes.none { sim -> sim.barcode == param.barcode } }
            .flatMapConcat {
                getSalePointSimUseCase(param).map { successCheckMultiBarcodeChange() }
            }
    }

    /**
     * Reads POINT_SHIPMENT data, unlike the scan flows, and removes the model from a copy of its
     * set. If the model is absent, the count stays equal to the stored size.
     */
    private fun deleteBarcode(barcodeModel: SalePointBarcodeModel): Flow<PointScanBarcodeChange> {
        return stepUseCase.getDataForStep(SalePointStep.POINT_SHIPMENT)
            .filterIsInstance<SalePointInData.PointShipmentInData>()
            .map { it.barcodes }
            .map { it.toMutableSet() }
            .map { barcodes ->
                barcodes.remove(barcodeModel)
                currentCount = barcodes.size
                PointScanBarcodeChange.DeleteBarcodeChange(barcodeModel, currentCount)
            }
    }

    /**
     * A null sale point emits nothing.
     */
    private fun fetchSalePoint(): Flow<PointScanBarcodeChange> {
        return stepUseCase.getDataForStep(SalePointStep.POINT_SCAN)
            .filterIsInstance<SalePointInData.PointScanInData>()
            .map { it.shipment }
            .map { it.salePoint }
            .filterNotNull()
            .map { PointScanBarcodeChange.SalePointChange(it) }
    }

    /**
     * The count is stored first so that observableModeAndCount reads it together with the mode as
     * it stands at that moment.
     */
    private fun fetchShipmentChange(): Flow<PointScanBarcodeChange> {
        return stepUseCase.getDataForStep(SalePointStep.POINT_SCAN)
            .filterIsInstance<SalePointInData.PointScanInData>()
            .map { it.barcodes }
            .map { barcodes -> currentCount = barcodes.size }
            .flatMapConcat { observableModeAndCount() }
    }

    /**
     * Multi mode with nothing scanned yields IdleChange. Every other case reports the count,
     * including single mode with zero barcodes.
     */
    private fun observableModeAndCount(): Flow<PointScanBarcodeChange> {
        return flowOf(
            if (isMulti && currentCount == 0) PointScanBarcodeChange.IdleChange
            else PointScanBarcodeChange.NonEmptySingleShipmentChange(currentCount)
        )
    }

    private fun sendShipmentChange(): Flow<PointScanBarcodeChange> {
        return stepUseCase.completeStep(SalePointOutData.PointScanOutData)
            .map { PointScanBarcodeChange.SendShipmentChange }
    }

    private fun successCheckMultiBarcodeChange(): PointScanBarcodeChange {
        firstSim = null
        lastSim = null
        return PointScanBarcodeChange.SuccessRangeBarcodeChange
    }

    // In multi mode the first scanned sim opens the range and the next one closes it
    private fun successCheckSingleBarcodeChange(
        barcodes: Set<SalePointBarcodeModel>,
        sim: SalePointBarcodeModel
    ): PointScanBarcodeChange {
        // The set already includes the new sim. For example, three stored barcodes plus this one
        // give a count of 4.
        currentCount = barcodes.size
        return if (isMulti) {
            when {
                // Both ends empty means a new range is opening, so the scanned sim becomes its
                // first end.
                firstSim == null && lastSim == null -> {
                    firstSim = sim
                    PointScanBarcodeChange.SuccessFirstFromMultiModeBarcodeChange(sim)
                }
                // Only DeleteFirstBarcodeAction leaves the last end set while clearing the first,
                // so the next scan refills the first end and keeps the last.
                firstSim == null && lastSim != null -> {
                    firstSim = sim
                    PointScanBarcodeChange.SuccessFirstFromMultiModeBarcodeChange(sim)
                }
                // Only the last end is missing, so this sim closes the range. Once both ends are
                // set, further scans fall through to the single-scan change and leave the range as
                // it is.
                firstSim != null && lastSim == null -> {
                    lastSim = sim
                    PointScanBarcodeChange.SuccessLastFromMultiModeBarcodeChange(sim)
                }
                else -> PointScanBarcodeChange.SuccessSingleBarcodeChange(sim)
            }
        } else {
            PointScanBarcodeChange.SuccessSingleBarcodeChange(sim)
        }
    }
}
