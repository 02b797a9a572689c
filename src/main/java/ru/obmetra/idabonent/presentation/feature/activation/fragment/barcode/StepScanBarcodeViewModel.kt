package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmBarcodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetTypeScanBarcodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepData
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.common.BarcodeTypeModel
import ru.obmetra.idabonent.domain.model.user.RepresenterModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmBarcodeParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeViewState

@ExperimentalCoroutinesApi
@FlowPreview
class StepScanBarcodeViewModel(
    private val confirmBarcodeUseCase: ConfirmBarcodeUseCase,
    private val getTypeScanBarcodeUseCase: GetTypeScanBarcodeUseCase,
    private val stepUseCase: StepUseCase,
    private val stepSocket: IStepSocket
) : DtkBaseViewModel<BarcodeAction, BarcodeViewState>() {

    private val reducer = BarcodeReducer()

    override fun bind(action: BarcodeAction) {
        val actionFlow = flowOf(action)
        // Each bind folds only this action's changes, starting from a fresh idle state rather than
        // the last published one. Only one branch can match, since the flow holds a single action.
        merge(
            actionFlow.filterIsInstance<BarcodeAction.GetTypeScanBarcodeAction>()
                .flatMapConcat { fetchScanTypeBarcode() },
            actionFlow.filterIsInstance<BarcodeAction.ConfirmBarcodeAction>()
                .flatMapConcat { confirmAction ->
                    fetchDataForStep().map { ConfirmBarcodeParam(confirmAction.barcode, it.activation) }
                }
                .flatMapConcat { sendBarcodeForConfirm(it) },
            SendAuthSellerFlow(actionFlow)
                .flatMapConcat { value ->
                    val representer = (value as BarcodeAction.SendAuthSellerAction).representer
                    // flattenConcat runs these in order, so the representer id is saved and
                    // RepresenterChange emitted before the step is completed.
                    flowOf(saveDataBarcodeAuth(representer), confirmAuthSellerChange(representer.id))
                        .flattenConcat()
                }
        )
            // the initial state is idle and is therefore never published
            .scan(BarcodeViewState(true), reducer::invoke)
            .let(::NonIdleStateFlow)
            .distinctUntilChanged()
            .onEach(stateLiveData::setValue)
            .launchIn(viewModelScope)
    }

    /**
     * LoadingChange comes first. A failure in the use case or the mapping becomes ErrorChange
     * instead of ending the state pipeline.
     */
    private fun fetchScanTypeBarcode(): Flow<BarcodeChange> =
        getTypeScanBarcodeUseCase.execute()
            .map { parseScanTypeBarcode(it) }
            .onStart { emit(BarcodeChange.LoadingChange) }
            .catch { emit(BarcodeChange.ErrorChange(it)) }

    /**
     * The when over the enum is exhaustive, so a new barcode type fails compilation until it is
     * mapped here.
     */
    private fun parseScanTypeBarcode(type: BarcodeTypeModel): BarcodeChange = when (type) {
        BarcodeTypeModel.BARCODE_AND_QR -> BarcodeChange.TypeScanBarcodeAndQrChange
        BarcodeTypeModel.BARCODE -> BarcodeChange.TypeScanBarcodeChange
        BarcodeTypeModel.QR -> BarcodeChange.TypeScanQrChange
    }

    /**
     * Loading and error wrapping as for the scan type; failures in the ordinal branches, including
     * completing the step, also become ErrorChange.
     */
    private fun sendBarcodeForConfirm(param: ConfirmBarcodeParam): Flow<BarcodeChange> =
        confirmBarcodeUseCase.execute(param)
            .flatMapConcat { checkSuccessConfirmBarcode(it) }
            .onStart { emit(BarcodeChange.LoadingChange) }
            .catch { emit(BarcodeChange.ErrorChange(it)) }

    private fun checkSuccessConfirmBarcode(activation: ActivationModel): Flow<BarcodeChange> =
        // branches follow the declaration order of the user auth types
        when (activation.service.userAuthType.ordinal) {
            2 -> stepUseCase.saveDataForStep(BaseStepOutData.ScanBarcodeOutData(activation))
                .map { BarcodeChange.AuthSellerChange }
            3 -> stepUseCase.saveDataForStep(BaseStepOutData.ScanBarcodeOutData(activation))
                .map { BarcodeChange.AuthRepresenterChange }
            else -> confirmNonAuthSellerChange(activation)
        }

    private fun confirmNonAuthSellerChange(activation: ActivationModel): Flow<BarcodeChange> {
        // The subscription happens as soon as this is called, before the returned flow is
        // collected, so the socket listens before the step completes.
        subscribeSocket(activation)
        return fetchDataForStep()
            .map { it.representerId }
            .flatMapConcat { confirmCompletedStepChange(activation, it) }
    }

    /**
     * Reads back the activation saved by the ordinal 2 or 3 branch. If none is stored,
     * filterNotNull drops it and the step is never completed.
     */
    private fun confirmAuthSellerChange(representerId: Int?): Flow<BarcodeChange> =
        fetchDataForStep()
            .map { it.activation }
            .filterNotNull()
            .onEach { subscribeSocket(it) }
            .flatMapConcat { confirmCompletedStepChange(it, representerId) }

    /**
     * representerId may be null on the non-auth path.
     */
    private fun confirmCompletedStepChange(activation: ActivationModel, representerId: Int?): Flow<BarcodeChange> =
        stepUseCase.completeStep(BaseStepOutData.ScanBarcodeOutData(activation, representerId))
            .map { BarcodeChange.CompletedStepChange }

    /**
     * Only the representer id is stored here; the activation is read back afterwards by
     * confirmAuthSellerChange.
     */
    private fun saveDataBarcodeAuth(representer: RepresenterModel): Flow<BarcodeChange> =
        stepUseCase.saveDataForStep(BaseStepOutData.ScanBarcodeOutData(representerId = representer.id))
            .map { BarcodeChange.RepresenterChange(representer) }

    /**
     * Step data of any other type is dropped, and callers then emit nothing.
     */
    private fun fetchDataForStep(): Flow<StepData.ScanBarcodeData> =
        stepUseCase.getDataForStep(BaseStep.SCAN_BARCODE)
            .filterIsInstance<StepData.ScanBarcodeData>()

    private fun subscribeSocket(activation: ActivationModel) {
        val socket = activation.socket
        stepSocket.subscribe(socket.roomHash, socket.eventHash)
    }

}
