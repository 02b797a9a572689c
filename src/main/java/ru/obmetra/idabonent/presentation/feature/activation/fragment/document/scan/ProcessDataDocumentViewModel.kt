/*
 * Turns each action passed to bind into a short-lived flow of state changes and pushes the
 * resulting view states to the screen. Clearing, document processing and step completion each go
 * through their own use-case call and become change objects. The reducer folds those changes into
 * a view state. Each bind call starts a new collection in viewModelScope. That collection begins
 * from a fresh initial state rather than from the previously published one.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.ProcessDataDocumentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.document.RecognizedDocumentModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ProcessDataDocumentParam
import ru.obmetra.idabonent.domain.usecase.activation.result.ProcessDataDocumentResult
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.flow.ProcessDataDocumentAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.flow.ProcessDataDocumentChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.flow.ProcessDataDocumentReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.flow.ProcessDataDocumentViewState

@ExperimentalCoroutinesApi
@FlowPreview
class ProcessDataDocumentViewModel(
    private val processDataDocumentUseCase: ProcessDataDocumentUseCase,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<ProcessDataDocumentAction, ProcessDataDocumentViewState>() {

    private val reducer = ProcessDataDocumentReducer()

    /**
     * Each branch starts from the same single action and is filtered by type, so only branches
     * whose action type matches emit. The other branches complete empty.
     */
    override fun bind(action: ProcessDataDocumentAction) {
        // The use case is cleared inside onEach, so the local data is gone before
        // ClearLocalDataChange reaches the reducer.
        val clear = flowOf(action)
            .filterIsInstance<ProcessDataDocumentAction.ClearLocalDataAction>()
            .onEach { processDataDocumentUseCase.clear() }
            .map { ProcessDataDocumentChange.ClearLocalDataChange }

        // The editing flag is read from the scan step's data first. It is then copied into a new
        // param with the scheme, fields and file from the action. flatMapConcat keeps processing
        // sequential, one flag value at a time.
        val process = flowOf(action)
            .filterIsInstance<ProcessDataDocumentAction.SendProcessDataDocumentAction>()
            .flatMapConcat { param ->
                fetchIsEnabledEditing().map {
                    ProcessDataDocumentParam(
                        param.param.scheme,
                        param.param.fields,
                        param.param.file,
                        it
                    )
                }
            }
            .flatMapConcat { runProcessDataDocument(it) }

        val completedStep = flowOf(action)
            .filterIsInstance<ProcessDataDocumentAction.SendCompletedStepAction>()
            .flatMapConcat { param ->
                completedStepChange(param.model)
            }

        // scan emits its seed before any change. The filter then drops every state whose isIdle is
        // true, and distinctUntilChanged skips a state equal to the one just published.
        merge(
            clear,
            process,
            completedStep
        ).scan(
            ProcessDataDocumentViewState(true)
        ) { state, change ->
            reducer.invoke(state, change)
        }.filter {
            !it.isIdle
        }.distinctUntilChanged().onEach {
            // viewModelScope runs on the main dispatcher, which is what allows the LiveData value
            // to be set directly here.
            stateLiveData.value = it
        }.launchIn(viewModelScope)

    }

    /**
     * Completes the scan step with the recognized model as its output data. Every emission of the
     * completion flow becomes one CompletedStepChange.
     */
    private fun completedStepChange(model: RecognizedDocumentModel) =
        stepUseCase.completeStep(
            stepOut = BaseStepOutData.ScanDocumentOutData(model)
        ).map {
            ProcessDataDocumentChange.CompletedStepChange
        }

    /**
     * Any step data that is not ScanDocumentData is dropped. If none arrives, the processing
     * branch emits nothing at all.
     */
    private fun fetchIsEnabledEditing() =
        stepUseCase.getDataForStep(BaseStep.SCAN_DOCUMENT).filterIsInstance<BaseStepData.ScanDocumentData>().map { it.inData.isEnabledEditing }

    /**
     * Maps each processing result to exactly one change. Both pattern updates and per-side
     * successes can arrive before the final success or error.
     */
    private fun runProcessDataDocument(param: ProcessDataDocumentParam) =
        processDataDocumentUseCase.execute(
            param = param
        ).map {
            when (it) {
                is ProcessDataDocumentResult.UpdatePatternResult -> {
                    ProcessDataDocumentChange.UpdatePatternChange(it.pattern.pattern)
                }
                is ProcessDataDocumentResult.SuccessSideProcessResult -> {
                    ProcessDataDocumentChange.SuccessSideChange(it.recognized)
                }
                is ProcessDataDocumentResult.SuccessProcessResult -> {
                    ProcessDataDocumentChange.SuccessProcessChange(it.recognized)
                }
                is ProcessDataDocumentResult.ErrorResult -> {
                    ProcessDataDocumentChange.ErrorChange
                }
                // The result type is not sealed; any other result counts as an error.
                else -> ProcessDataDocumentChange.ErrorChange
            }
        }
}
