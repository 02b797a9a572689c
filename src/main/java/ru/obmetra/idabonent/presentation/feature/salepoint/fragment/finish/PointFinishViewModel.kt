/*
 * Turns an action into screen state: only the count-and-name action is handled, and other actions
 * produce no state. Its pipeline reads the finish step's data from the step use case and maps it
 * to a change carrying an owner name and a barcode count. The change is folded through the
 * reducer, starting from an idle state. Each resulting state is published to stateLiveData inside
 * viewModelScope.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish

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
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStep
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish.flow.PointFinishAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish.flow.PointFinishChange
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish.flow.PointFinishReducer
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish.flow.PointFinishViewState

@ExperimentalCoroutinesApi
@FlowPreview
class PointFinishViewModel(
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<PointFinishAction, PointFinishViewState>() {

    private val reducer = PointFinishReducer()

    /**
     * Each call starts its own collection, and scan restarts from a fresh idle state, so state is
     * not carried over between calls.
     */
    override fun bind(action: PointFinishAction) {

        // Scan emits its idle seed first and the filter drops it. DistinctUntilChanged then skips
        // repeated equal states, so observers only get new reduced states.
        flowOf(action)
            .filterIsInstance<PointFinishAction.GetCountAndNameAction>()
            .flatMapConcat { fetchCountAndNameChange() }

            .scan(PointFinishViewState(isIdle = true)) { viewState, change ->
                reducer.invoke(viewState, change)
            }
            .filter { viewState -> !viewState.isIdle }
            .distinctUntilChanged()
            .onEach { viewState ->
                stateLiveData.value = viewState
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only PointFinishData items pass, and other step data is ignored. A missing point or owner
     * name becomes an empty string. The count is the number of barcodes, so an empty list gives 0.
     */
    private fun fetchCountAndNameChange(): Flow<PointFinishChange.GetCountAndNameChange> {
        return stepUseCase.getDataForStep(SalePointStep.POINT_FINISH)
            .filterIsInstance<SalePointStepData.PointFinishData>()
            .map { it.inData }
            .map { pointFinishData ->
                PointFinishChange.GetCountAndNameChange(
                    pointFinishData.point?.ownerName.orEmpty(),
                    pointFinishData.barcodes.size
                )
            }
    }

}
