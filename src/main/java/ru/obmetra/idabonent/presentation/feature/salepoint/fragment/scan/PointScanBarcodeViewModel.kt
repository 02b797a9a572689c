/*
 * Turns each view action into a stream of changes, folds them into view states with the reducer
 * and posts each non-idle state to stateLiveData. bind sends the same action into eight branches;
 * the four that use filterIsInstance let only their own action type through, so the others
 * complete without emitting. The helper flows and handlers get the view model itself and call back
 * into its internal methods. The mutable fields isMulti, currentCount, firstSim and lastSim are
 * shared by all branches and keep scan state from one action to the next, because each bind call
 * starts a new fold from the initial state.
 */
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
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetSalePointSimParam
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointOutData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStep
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeReducer
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeViewState

/**
 * Both opt-ins are needed for the preview and experimental flow operators used here, such as
 * flatMapConcat.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class PointScanBarcodeViewModel(
    internal val getSalePointSimUseCase: GetSalePointSimUseCase,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<PointScanBarcodeAction, PointScanBarcodeViewState>() {

    /**
     * Folds each change into the previous view state when it is passed to scan in bind.
     */
    private val reducer = PointScanBarcodeReducer()

    /**
     * Read to choose range behaviour for scans and the idle check in observableModeAndCount;
     * nothing in this class assigns it, so any writer reaches it through the internal visibility.
     */
    internal var isMulti = false

    /**
     * Set to the size of the barcode set on each successful scan, not incremented by one.
     */
    internal var currentCount: Int = 0
    /**
     * Ends of the range being built in multi mode; a delete action clears one end, and a
     * successful range check clears both.
     */
    internal var firstSim: SalePointBarcodeModel? = null
    internal var lastSim: SalePointBarcodeModel? = null

    /**
     * Every call launches a new collector in viewModelScope that runs until the scope is
     * cancelled.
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

    private fun buildFlowGetShipment(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        // flowOf emits exactly one action, so flatMapConcat runs the handler at most once per
        // bind.
        return GetShipmentFilterFlow(flowOf(action))
            .flatMapConcat { GetShipmentHandler(this)(it) }
    }

    private fun buildFlowCheckSingleBarcode(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        // Any other action type empties this branch, so it completes with no change.
        return flowOf(action).filterIsInstance<PointScanBarcodeAction.AddSingleBarcodeAction>()
            .flatMapConcat { AddSingleBarcodeHandler(this)(it) }
    }

    private fun buildFlowCheckMultiBarcode(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        return flowOf(action).filterIsInstance<PointScanBarcodeAction.AddRangeBarcodeAction>()
            .flatMapConcat { AddRangeBarcodeHandler(this)(it) }
    }

    /**
     * The mode comes from the action, and the range ends are kept across the switch.
     */
    private fun buildFlowSwitchMode(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        // Maps the filtered action directly, without a flatMapConcat handler step.
        return SwitchModeMapFlow(SwitchModeFilterFlow(flowOf(action)), this)
    }

    private fun buildFlowDeleteFirstBarcode(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        return flowOf(action).filterIsInstance<PointScanBarcodeAction.DeleteFirstBarcodeAction>()
            .flatMapConcat {
                // Cleared as soon as the action arrives, even if the delete flow then emits
                // nothing; a later multi scan with lastSim still set takes the second when branch
                // and becomes the new first end.
                firstSim = null
                deleteBarcode(it.value)
            }
    }

    private fun buildFlowDeleteLastBarcode(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        return flowOf(action).filterIsInstance<PointScanBarcodeAction.DeleteLastBarcodeAction>()
            .flatMapConcat {
                // With firstSim still set, the next multi scan fills this end again through the
                // third when branch.
                lastSim = null
                deleteBarcode(it.value)
            }
    }

    private fun buildFlowCheckValidationBarcode(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        // Gets a flow already narrowed to CheckValidateAction, unlike the shipment branches, which
        // pass the raw action to their own filter flow.
        return CheckValidationBarcodeFlow(
            flowOf(action).filterIsInstance<PointScanBarcodeAction.CheckValidateAction>(), this
        )
    }

    private fun buildFlowSendShipment(action: PointScanBarcodeAction): Flow<PointScanBarcodeChange> {
        return SendShipmentFilterFlow(flowOf(action))
            .flatMapConcat { SendShipmentHandler(this)(it) }
    }

    private fun fetchBarcodes(): Flow<Set<SalePointBarcodeModel>> {
        // The barcode set is built from POINT_SCAN step data, read fresh on each call.
        return BarcodeSetFlow(BarcodeInDataFlow(stepUseCase.getDataForStep(SalePointStep.POINT_SCAN)), this)
    }

    /**
     * A barcode already in the stored set is filtered out, so a duplicate scan calls no use case
     * and emits no change at all. The found sim is added to the stored set itself.
     */
    internal fun checkSingleBarcodeChange(param: GetSalePointSimParam): Flow<PointScanBarcodeChange> {
        return SimBarcodeFilterFlow(fetchBarcodes(), param)
            .flatMapConcat { barcodes ->
                SingleBarcodeChangeFlow(this, param)(barcodes as MutableSet<SalePointBarcodeModel>)
            }
    }

    /**
     * Duplicates are dropped as in single mode. The found sims are added to the stored set, and
     * any emission from the use case clears both range ends.
     */
    internal fun checkMultiBarcodeChange(param: GetSalePointSimParam): Flow<PointScanBarcodeChange> {
        return IccIdFilterFlow(fetchBarcodes(), param)
            .flatMapConcat { barcodes ->
                CheckMultiBarcodeChangeSimFlow(this, param)(barcodes as MutableSet<SalePointBarcodeModel>)
            }
    }

    /**
     * Reads POINT_SHIPMENT data, unlike the scan flows, and removes the model from the stored
     * set itself. If the model is absent, the count stays equal to the stored size.
     */
    internal fun deleteBarcode(barcodeModel: SalePointBarcodeModel): Flow<PointScanBarcodeChange> {
        // The POINT_SHIPMENT data passes through the three nested flows, innermost first, before
        // the change flow gets the model to remove.
        return DeleteBarcodeChangeFlow(
            DeleteBarcodeBarcodesFlow(
                DeleteBarcodeShipmentFlow(
                    DeleteBarcodeFilterFlow(stepUseCase.getDataForStep(SalePointStep.POINT_SHIPMENT))
                )
            ),
            barcodeModel,
            this
        )
    }

    internal fun fetchSalePoint(): Flow<SalePointModel> {
        // Wraps the POINT_SCAN data in four nested flows, innermost first, and ends with a
        // SalePointModel.
        return FetchSalePointMapFlow(
            ScanPointFlow(ScanInDataFlow(ScanDataFlow(stepUseCase.getDataForStep(SalePointStep.POINT_SCAN))))
        )
    }

    internal fun fetchShipmentChange(): Flow<PointScanBarcodeChange> {
        // Only PointScanData items from the POINT_SCAN step reach the count flow; other step data
        // is dropped.
        return ShipmentCountFlow(
            ShipmentInDataFlow(
                stepUseCase.getDataForStep(SalePointStep.POINT_SCAN)
                    .filterIsInstance<SalePointStepData.PointScanData>()
            ),
            this
        )
            .flatMapConcat { ShipmentChangeObserver(this)(it) }
    }

    internal fun observableModeAndCount(): Flow<PointScanBarcodeChange> {
        // Multi mode with a count of 0 gives IdleChange; single mode with a count of 0 still gives
        // NonEmptySingleShipmentChange(0), and multi mode with a count of 3 gives
        // NonEmptySingleShipmentChange(3).
        return flowOf(
            if (isMulti && currentCount == 0) PointScanBarcodeChange.IdleChange
            else PointScanBarcodeChange.NonEmptySingleShipmentChange(currentCount)
        )
    }

    internal fun sendShipmentChange(): Flow<PointScanBarcodeChange> {
        // The change depends on the result of completing the scan step with the fixed
        // PointScanOutData.
        return SendShipmentChangeFlow(stepUseCase.completeStep(SalePointOutData.PointScanOutData))
    }

    internal fun successCheckMultiBarcodeChange(): PointScanBarcodeChange {
        // Resetting both ends makes the next multi scan open a new range through the first when
        // branch.
        firstSim = null
        lastSim = null
        return PointScanBarcodeChange.SuccessRangeBarcodeChange
    }

    // In multi mode the first scanned sim opens the range and the next one closes it
    internal fun successCheckSingleBarcodeChange(
        barcodes: Set<SalePointBarcodeModel>,
        sim: SalePointBarcodeModel
    ): PointScanBarcodeChange {
        // Taken from the set passed in, so the count follows the stored set even after deletions.
        currentCount = barcodes.size
        return if (isMulti) {
            // Trace: the first scan sets firstSim, the second sets lastSim, and a third, with both
            // ends set, is reported as a single success and leaves the range unchanged.
            when {
                firstSim == null && lastSim == null -> {
                    firstSim = sim
                    PointScanBarcodeChange.SuccessFirstFromMultiModeBarcodeChange(sim)
                }
                firstSim == null && lastSim != null -> {
                    firstSim = sim
                    PointScanBarcodeChange.SuccessFirstFromMultiModeBarcodeChange(sim)
                }
                firstSim != null && lastSim == null -> {
                    lastSim = sim
                    PointScanBarcodeChange.SuccessLastFromMultiModeBarcodeChange(sim)
                }
                else -> PointScanBarcodeChange.SuccessSingleBarcodeChange(sim)
            }
        } else {
            // Single mode never touches firstSim or lastSim, so a range begun in multi mode is
            // kept when the mode is switched.
            PointScanBarcodeChange.SuccessSingleBarcodeChange(sim)
        }
    }
}
