/*
 * Turns each barcode-step action into a stream of BarcodeChange values, folds them with
 * BarcodeReducer into view states and publishes the non-idle ones to stateLiveData. bind
 * dispatches by action type to one of three paths: the scan-type lookup, barcode confirmation, or
 * step completion after seller authorization. A confirmed activation is either saved for a later
 * seller authorization or, for other auth types, triggers a socket subscription and a read of
 * stored step data. Step data goes through stepUseCase under BaseStep.SCAN_BARCODE, so
 * confirmAuthSellerChange depends on an earlier save by checkSuccessConfirmBarcode.
 */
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
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.common.BarcodeTypeModel
import ru.obmetra.idabonent.domain.model.user.RepresenterModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmBarcodeParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeViewState

/**
 * These opt-ins cover the preview and experimental flow operators used below, such as
 * flatMapConcat.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class StepScanBarcodeViewModel(
    private val confirmBarcodeUseCase: ConfirmBarcodeUseCase,
    private val getTypeScanBarcodeUseCase: GetTypeScanBarcodeUseCase,
    private val stepUseCase: StepUseCase,
    private val stepSocket: IStepSocket
) : DtkBaseViewModel<BarcodeAction, BarcodeViewState>() {

    /**
     * One reducer serves every pipeline started by bind; it maps the previous state and a
     * BarcodeChange to the next state.
     */
    private val reducer = BarcodeReducer()

    /**
     * States reach stateLiveData in viewModelScope, which runs on the main thread as setValue
     * requires; distinctUntilChanged skips a state equal to the one just published.
     */
    override fun bind(action: BarcodeAction) {
        // This is a one-element flow, so each bind call builds and launches a separate pipeline in
        // viewModelScope. Its scan starts again from the idle state, so the reducer sees only the
        // changes from this action.
        val actionFlow = flowOf(action)
        // Only the branch matching the action's type emits; the other two filter to nothing and
        // complete. The cast in the third branch holds because SendAuthSellerFlow lets only
        // SendAuthSellerAction through.
        merge(
            actionFlow.filterIsInstance<BarcodeAction.GetScanBarcodeTypeAction>()
                .flatMapConcat { fetchScanTypeBarcode() },
            actionFlow.filterIsInstance<BarcodeAction.SendBarcodeAction>()
                .flatMapConcat { confirmAction -> ConfirmBarcodeLambda(this)(confirmAction) }
                .flatMapConcat { sendBarcodeForConfirm(it) },
            SendAuthSellerFlow(actionFlow)
                // The seller authorized in another screen: the saved activation completes the
                // step with the seller's id.
                .flatMapConcat { value -> CompleteAuthSellerLambda(this)(value as BarcodeAction) }
        )
            // the initial state is idle and is therefore never published
            .scan(BarcodeViewState(true), reducer::invoke)
            .let(::NonIdleStateFlow)
            .distinctUntilChanged()
            .onEach(stateLiveData::setValue)
            .launchIn(viewModelScope)
    }

    /**
     * LoadingChange comes first. A server failure becomes ErrorChange instead of ending the state
     * pipeline.
     */
    internal fun fetchScanTypeBarcode(): Flow<BarcodeChange> =
        ScanTypeBarcodeFlow(getTypeScanBarcodeUseCase.execute(), this)
            .onStart { ScanTypeBarcodeLoadingAction()(this) }
            .catch { ScanTypeBarcodeErrorAction()(this, it) }

    /**
     * The when is an exhaustive expression over the enum, so a new BarcodeTypeModel entry will not
     * compile until it gets a branch here.
     */
    internal fun parseScanTypeBarcode(type: BarcodeTypeModel): BarcodeChange = when (type) {
        BarcodeTypeModel.BARCODE_AND_QR -> BarcodeChange.TypeScanBarcodeAndQrChange
        BarcodeTypeModel.BARCODE -> BarcodeChange.TypeScanBarcodeChange
        BarcodeTypeModel.QR -> BarcodeChange.TypeScanQrChange
    }

    /**
     * Loading as for the scan type; an empty barcode becomes EmptyBarcodeChange and a server
     * failure, including one in completing the step, becomes ErrorBarcodeChange.
     */
    internal fun sendBarcodeForConfirm(param: ConfirmBarcodeParam): Flow<BarcodeChange> =
        confirmBarcodeUseCase.execute(param)
            .flatMapConcat { ConfirmBarcodeChooser(this)(it) }
            .filterIsInstance<BarcodeChange>()
            .onStart { ConfirmBarcodeLoading()(this) }
            .catch { ConfirmBarcodeErrorHandler()(this, it) }

    /**
     * Branching is by ordinal, so reordering the user auth type entries changes the branch taken.
     * Ordinals 2 and 3 only save the activation, which confirmAuthSellerChange reads back later.
     * Any other ordinal, for example 0, goes through confirmNonAuthSellerChange.
     */
    internal fun checkSuccessConfirmBarcode(activation: ActivationModel): Flow<BarcodeChange> =
        // branches follow the declaration order of the user auth types
        when (activation.service.userAuthType.ordinal) {
            // Both branches save the same ScanBarcodeOutData and differ only in the wrapping flow.
            2 -> FaceAuthSellerChangeFlow(stepUseCase.saveDataForStep(BaseStepOutData.ScanBarcodeOutData(activation)))
            3 -> PhoneAuthSellerChangeFlow(stepUseCase.saveDataForStep(BaseStepOutData.ScanBarcodeOutData(activation)))
            else -> confirmNonAuthSellerChange(activation)
        }

    private fun confirmNonAuthSellerChange(activation: ActivationModel): Flow<BarcodeChange> {
        // The socket subscription happens when this method is called, before the returned flow is
        // collected, so it stays in place even if collection later fails.
        subscribeSocket(activation)
        return NonAuthSellerChangeFlow(fetchDataForStep())
            .flatMapConcat { NonAuthSellerChangeAction(this, activation)(it) }
    }

    /**
     * Reads back the activation saved by the ordinal 2 or 3 branch. If none is stored,
     * ActivationModelCollector drops it and the step is never completed.
     */
    internal fun confirmAuthSellerChange(representerId: Int?): Flow<BarcodeChange> =
        ActivationModelFlow(fetchDataForStep())
            .onEach { ActivationModelSubscriber(this)(it) }
            .flatMapConcat { ConfirmCompletedStepChangeHandler(this, representerId)(it) }

    /**
     * representerId may be null and is passed unchanged into the completed-step data.
     */
    internal fun confirmCompletedStepChange(activation: ActivationModel, representerId: Int?): Flow<BarcodeChange> =
        CompletedStepChangeFlow(stepUseCase.completeStep(BaseStepOutData.ScanBarcodeOutData(activation, representerId)))

    /**
     * Only the representer's id is saved as step data; the whole representer is handed to the
     * wrapping flow.
     */
    internal fun saveDataBarcodeAuth(representer: RepresenterModel): Flow<BarcodeChange> =
        SaveDataBarcodeAuthFlow(stepUseCase.saveDataForStep(BaseStepOutData.ScanBarcodeOutData(idUser = representer.id)), representer)

    /**
     * Reads what was saved under BaseStep.SCAN_BARCODE; the wrapper yields it typed as
     * ScanBarcodeData.
     */
    internal fun fetchDataForStep(): Flow<BaseStepData.ScanBarcodeData> =
        ScanBarcodeFilterFlow(stepUseCase.getDataForStep(BaseStep.SCAN_BARCODE))

    internal fun subscribeSocket(activation: ActivationModel) {
        val socket = activation.socket
        // Subscribes with the room and event hashes carried by the activation's socket.
        stepSocket.subscribe(socket.roomHash, socket.eventHash)
    }

}
