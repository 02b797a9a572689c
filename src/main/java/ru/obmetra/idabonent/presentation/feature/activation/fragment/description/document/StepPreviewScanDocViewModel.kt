/*
 * Turns each bound action into a step-completion call and publishes the resulting view states. The
 * flow extension keeps only send-completed actions and runs the step use case for each one. The
 * reducer folds the resulting changes, starting from a fresh state, and the results are posted to
 * the state LiveData.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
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
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.flow.PreviewScanDocumentAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.flow.PreviewScanDocumentChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.flow.PreviewScanDocumentReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.flow.PreviewScanDocumentViewState

@FlowPreview
@ExperimentalCoroutinesApi
class StepPreviewScanDocViewModel(
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<PreviewScanDocumentAction, PreviewScanDocumentViewState>() {

    private val reducer = PreviewScanDocumentReducer()

    override fun bind(action: PreviewScanDocumentAction) {
        // Each call starts its own collection in viewModelScope with its own scan seed, so reduced
        // state and de-duplication do not carry over between actions; the seed is emitted first
        // and passes the same isIdle filter.
        flowOf(action).flow()
            .scan(PreviewScanDocumentViewState(true)) { acc, change -> reducer.invoke(acc, change) }
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.postValue(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Any other action type yields no change, so binding it can post at most the seed state.
     */
    private fun Flow<PreviewScanDocumentAction>.flow(): Flow<PreviewScanDocumentChange> {
        return merge(
                filterIsInstance<PreviewScanDocumentAction.SendCompletedStepAction>()
                    .sendCompletedStep()
            )
    }

    /**
     * flatMapConcat finishes each completeStep flow before starting the next, and maps every
     * emitted value to the same CompletedStepChange.
     */
    private fun Flow<PreviewScanDocumentAction.SendCompletedStepAction>.sendCompletedStep() =
        flatMapConcat {
            val data = BaseStepOutData.DescScanDocumentOutData(null)
            stepUseCase
                .completeStep(data)
                .map { PreviewScanDocumentChange.CompletedStepChange }
        }
}
