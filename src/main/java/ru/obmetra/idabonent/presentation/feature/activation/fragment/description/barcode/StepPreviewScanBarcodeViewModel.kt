/*
 * Turns a single screen action into a stream of state changes, folds them through the reducer into
 * view state and posts each new state to the LiveData. Two branches are merged, one for fetching
 * the barcode scan type and one for completing the step, and a given action feeds at most one of
 * them. Each bind call starts its own collection in viewModelScope, and its fold starts again from
 * the seed state rather than from the last posted one.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.GetTypeScanBarcodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.common.BarcodeTypeModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.flow.PreviewScanBarcodeAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.flow.PreviewScanBarcodeChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.flow.PreviewScanBarcodeReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.flow.PreviewScanBarcodeViewState

/**
 * These opt-ins are needed for flatMapConcat and the other flow operators used in bind.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class StepPreviewScanBarcodeViewModel(
    private val getScanTypeBarcodeUseCase: GetTypeScanBarcodeUseCase,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<PreviewScanBarcodeAction, PreviewScanBarcodeViewState>() {

    /**
     * One reducer instance serves every bind call and is the fold operation passed to scan.
     */
    private val reducer = PreviewScanBarcodeReducer()

    /**
     * An action of a type neither branch filters for yields no changes, so only the seed state can
     * reach the filter.
     */
    override fun bind(action: PreviewScanBarcodeAction) {
        // After merging, scan emits the seed first, idle states are dropped and repeated equal
        // states are skipped before reaching stateLiveData.
        merge(
            // Запрос типа сканера
            flowOf(action).filterIsInstance<PreviewScanBarcodeAction.GetScanBarcodeTypeAction>()
                .flatMapConcat {
                    // The loading change is emitted before any use case value. catch then turns a
                    // failure of the use case or of the map into ErrorChange, using
                    // displayErrorMessage for ResponseException and otherwise the message or an
                    // empty string.
                    getScanTypeBarcodeUseCase.execute()
                        .map { type ->
                            when (type) {
                                // The when covers all three enum values, so every emitted type
                                // becomes exactly one change.
                                BarcodeTypeModel.BARCODE_AND_QR -> PreviewScanBarcodeChange.TypeScanBarcodeAndQrChange
                                BarcodeTypeModel.BARCODE -> PreviewScanBarcodeChange.TypeScanBarcodeChange
                                BarcodeTypeModel.QR -> PreviewScanBarcodeChange.TypeScanQrChange
                            }
                        }
                        .onStart { emit(PreviewScanBarcodeChange.LoadingTypeScanChange) }
                        .catch { e ->
                            when (e) {
                                is ResponseException ->
                                    emit(PreviewScanBarcodeChange.ErrorChange(e.model.displayErrorMessage))
                                else ->
                                    emit(PreviewScanBarcodeChange.ErrorChange(e.message.orEmpty()))
                            }
                        }
                },
            // Завершение шага
            flowOf(action).filterIsInstance<PreviewScanBarcodeAction.CompleteStepAction>()
                .flatMapConcat {
                    // Each value emitted by completeStep, whatever its content, becomes
                    // CompleteStepChange. Unlike the scan-type branch, no loading change comes
                    // first, and failures become ErrorChange by the same rule.
                    stepUseCase.completeStep(
                        BaseStepOutData.DescScanBarcodeOutData(
                            it.latitude,
                            it.longitude
                        )
                    )
                        .map<Any?, PreviewScanBarcodeChange> { PreviewScanBarcodeChange.CompleteStepChange }
                        .catch { e ->
                            emit(
                                PreviewScanBarcodeChange.ErrorChange(
                                    if (e is ResponseException) e.model.displayErrorMessage else e.message.orEmpty()
                                )
                            )
                        }
                }
        )
            .scan(PreviewScanBarcodeViewState(true), reducer::invoke)
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach(stateLiveData::setValue)
            .launchIn(viewModelScope)
    }
}
