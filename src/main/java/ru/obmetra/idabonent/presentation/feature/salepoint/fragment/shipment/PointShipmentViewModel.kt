/*
 * Turns shipment-screen actions into view states. bind routes each action to one of three change
 * flows: fetch, delete or upload. It folds the resulting changes through PointShipmentReducer,
 * starting from an idle state, and publishes them to stateLiveData. The fetch, delete and
 * sale-point flows all read POINT_SHIPMENT step data from stepUseCase and pass it through nested
 * wrapper flows. The upload flow starts from uploadSalePointSimUseCase instead. The only field
 * shared by every pipeline is reducer.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.StepData
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UploadSalePointSimUseCase
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.UploadSalePointSimParam
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointOutData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStep
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentChange
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentReducer
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentViewState

@ExperimentalCoroutinesApi
@FlowPreview
class PointShipmentViewModel(
    private val uploadSalePointSimUseCase: UploadSalePointSimUseCase,
    private val stepUseCase: StepUseCase,
) : DtkBaseViewModel<PointShipmentAction, PointShipmentViewState>() {

    /**
     * One instance serves every pipeline that bind launches, turning a previous state and a change
     * into the next state.
     */
    private val reducer: PointShipmentReducer = PointShipmentReducer()

    /**
     * The wrappers run innermost first: filter, map, barcodes, then count. Only the outermost
     * wrapper receives barcodeModel, so reordering the layers changes what each one sees. The step
     * data is not narrowed to PointShipmentData here.
     */
    private fun deleteShipmentChange(barcodeModel: SalePointBarcodeModel): Flow<PointShipmentChange> {
        return DeleteShipmentCountFlow(
            DeleteShipmentBarcodesFlow(
                DeleteShipmentMapFlow(
                    DeleteShipmentFilterFlow(stepUseCase.getDataForStep(SalePointStep.POINT_SHIPMENT))
                )
            ),
            barcodeModel
        )
    }

    /**
     * filterIsInstance drops every step data variant other than PointShipmentData before the map
     * wrapper sees it. Nothing in this class calls this method.
     */
    internal fun fetchSalePoint(): Flow<SalePointInData.PointShipmentInData> {
        return PointShipmentViewModelFetchSalePointMap(
            stepUseCase
                .getDataForStep(SalePointStep.POINT_SHIPMENT)
                .filterIsInstance<SalePointStepData.PointShipmentData>()
        )
    }

    /**
     * The data is narrowed the same way, then passes through three wrappers, innermost first:
     * in-data, sorted barcodes, then change. bind uses this flow for GetShipmentAction.
     */
    internal fun fetchShipmentChange(): Flow<PointShipmentChange> {
        return ShipmentChangeFlow(
            SortedBarcodesFlow(
                ShipmentInDataFlow(
                    stepUseCase
                        .getDataForStep(SalePointStep.POINT_SHIPMENT)
                        .filterIsInstance<SalePointStepData.PointShipmentData>()
                )
            )
        )
    }

    /**
     * Completes the step with the fixed PointShipmentOutData value, and the returned flow is
     * wrapped into changes. bind does not call this.
     */
    internal fun sendShipmentChange(): Flow<PointShipmentChange> {
        return CompletedStepChangeFlow(stepUseCase.completeStep(SalePointOutData.PointShipmentOutData))
    }

    /**
     * onStart runs UploadLoadingBlock before the use case emits, so the loading change comes
     * first. flatMapConcat finishes each result's flow before taking the next. catch is last, so a
     * failure in the use case, the block or onStart ends in emitUploadShipmentError. Errors raised
     * downstream of this flow are not caught here.
     */
    internal fun uploadShipment(param: UploadSalePointSimParam): Flow<PointShipmentChange> {
        return uploadSalePointSimUseCase.execute(param)
            .flatMapConcat { UploadShipmentBlock(this)(it) }
            .onStart { UploadLoadingBlock()(this) }
            .catch { emitUploadShipmentError(it) }
    }

    /**
     * Each action starts its own pipeline in viewModelScope, so scan restarts from a fresh idle
     * state every time and does not carry earlier state over. Only the branch whose type matches
     * the action emits; the other two complete empty.
     */
    override fun bind(action: PointShipmentAction) {
        // scan emits its idle seed first, and the isIdle filter drops it, so the UI never receives
        // that seed. distinctUntilChanged skips a state equal to the previous one. Collection runs
        // in viewModelScope, which uses the main dispatcher, so stateLiveData.value is set on the
        // main thread.
        merge(
            flowOf(action)
                .filterIsInstance<PointShipmentAction.GetShipmentAction>()
                .flatMapConcat { fetchShipmentChange() },
            // Удаление ШК
            flowOf(action)
                .filterIsInstance<PointShipmentAction.DeleteShipmentAction>()
                .flatMapConcat { deleteShipmentChange(it.value) },
            // Отправка отгрузки
            flowOf(action)
                .filterIsInstance<PointShipmentAction.UploadShipmentAction>()
                .flatMapConcat { UploadShipmentHandler(this)(it) },
        )
            .scan(PointShipmentViewState(isIdle = true)) { prev, partial ->
                reducer.invoke(prev, partial)
            }
            .filter { it.isIdle.not() }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }
}
