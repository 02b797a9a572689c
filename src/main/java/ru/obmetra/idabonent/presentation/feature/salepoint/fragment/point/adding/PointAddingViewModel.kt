/*
 * Turns one action from the sale-point adding screen into a state change and publishes the reduced
 * state. bind wraps the action in a one-element flow and sends it down three branches filtered by
 * action subtype, so only the matching branch emits. The two submitting branches call
 * stepUseCase.completeStep and turn each emission into CompleteStepChange. The branches are
 * merged, folded by the reducer from an idle seed state, and each non-idle state is written to
 * stateLiveData.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding

import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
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
import ru.obmetra.idabonent.domain.model.representer.DayPointModel
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointOutData
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.flow.PointAddingAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.flow.PointAddingChange
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.flow.PointAddingReducer
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.flow.PointAddingViewState
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

/**
 * Opt-in markers for the flow operators used in bind, such as flatMapConcat.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class PointAddingViewModel(
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<PointAddingAction, PointAddingViewState>() {
    /**
     * Kept for the view model's lifetime, but each bind call starts a new scan from an idle seed,
     * so no state carries over between calls.
     */
    private val reducer = PointAddingReducer()

    /**
     * Each call starts its own collection in viewModelScope, which ends when its flows complete or
     * the scope is cancelled.
     */
    override fun bind(action: PointAddingAction) {
        val validationFlow = flowOf(action)
            .filterIsInstance<PointAddingAction.ValidationAction>()
            .map { actions ->
                var change: PointAddingChange = PointAddingChange.ValidationChange

                // map is used only for its side effect, and its result list is discarded. There is
                // no early exit, and change is never reset to valid, so one failing field decides
                // the result. For example, fields ["Shop", "  " (required), "x"] give
                // NotValidationChange.
                actions.model.map { model ->
                    when (model.type) {
                        PointFieldModel.TypeDataModel.SCHEDULE_POINT -> {
                            // A null schedule counts as empty, and isRequired is not checked for
                            // this type.
                            if ((model.schedule ?: emptyList()).isEmpty()) {
                                change = PointAddingChange.NotValidationChange
                            }
                        }
                        else -> {
                            // Blank optional fields pass. A required field holding only spaces
                            // trims to empty and fails.
                            if (model.isRequired && model.value.trim().isEmpty()) {
                                change = PointAddingChange.NotValidationChange
                            }
                        }
                    }
                }

                change
            }

        // Day types are upper-cased with Locale.ROOT, so the result does not depend on the device
        // locale. A null model list becomes a null value passed to completeStep.
        val changeScheduleFlow = flowOf(action)
            .filterIsInstance<PointAddingAction.ChangeScheduleAction>()
            .map { actions ->
                actions.model?.map { item ->
                    DayPointModel(
                        type = item.type.uppercase(Locale.ROOT),
                        startTime = item.startTime,
                        endTime = item.endTime
                    )
                }
            }
            .flatMapConcat { value ->
                stepUseCase.completeStep(
                    SalePointOutData.PointAddingScheduleOutData(value)
                ).map {
                    // The step's result is ignored, and each emission maps to the same change.
                    PointAddingChange.CompleteStepChange
                }
            }

        // For each type, the first matching field is used. Missing text fields become "", a
        // missing image becomes null and a missing schedule becomes an empty list. Day types here
        // are copied without upper-casing.
        val completeFlow = flowOf(action)
            .filterIsInstance<PointAddingAction.CompleteAction>()
            .map { actions ->
                SalePointModel(
                    phone = actions.model
                        .find { item -> item.type == PointFieldModel.TypeDataModel.PHONE }?.value
                        ?: "",
                    email = actions.model
                        .find { item -> item.type == PointFieldModel.TypeDataModel.EMAIL }?.value
                        ?: "",
                    title = actions.model
                        .find { item -> item.type == PointFieldModel.TypeDataModel.NAME_POINT }?.value
                        ?: "",
                    ownerName = actions.model
                        .find { item -> item.type == PointFieldModel.TypeDataModel.NAME }?.value
                        ?: "",
                    address = actions.model
                        .find { item -> item.type == PointFieldModel.TypeDataModel.ADDRESS_POINT }?.value
                        ?: "",
                    photoFile = actions.model
                        .find { item -> item.type == PointFieldModel.TypeDataModel.IMAGE_POINT }?.file,
                    schedule = actions.model
                        .find { item -> item.type == PointFieldModel.TypeDataModel.SCHEDULE_POINT }
                        ?.schedule
                        ?.map { item ->
                            DayPointModel(
                                type = item.type,
                                startTime = item.startTime,
                                endTime = item.endTime
                            )
                        } ?: emptyList()
                )
            }
            .flatMapConcat { findModel ->
                stepUseCase.completeStep(
                    SalePointOutData.PointAddingOutData(model = findModel)
                ).map {
                    PointAddingChange.CompleteStepChange
                }
            }

        // scan emits the idle seed first. The filter drops it and any other idle state, so
        // observers only receive states after a real change.
        listOf(
            validationFlow,
            changeScheduleFlow,
            completeFlow
        ).merge().scan(
            PointAddingViewState(
                isIdle = true
            )
        ) { state, change -> reducer.invoke(state, change) }
            .filter { item -> !item.isIdle }
            .onEach { viewState -> stateLiveData.value = viewState }
            .launchIn(viewModelScope)
    }
}
