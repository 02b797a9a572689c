/*
 * Turns operator-screen actions into view states: each action passed to bind is routed by its type
 * to one of three flows, which clear the selection, load operator info, or confirm the chosen
 * operator and complete the step. The emitted changes are folded by OperatorReducer into
 * OperatorViewState and posted to stateLiveData. Every bind call starts its own collection in
 * viewModelScope, seeded with a fresh idle state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.operator

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.*
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectOperatorUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetOperatorInfoUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.operator.OperatorInfoModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmSelectOperatorParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.flow.OperatorAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.flow.OperatorChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.flow.OperatorReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.flow.OperatorViewState

@ExperimentalCoroutinesApi
@FlowPreview
class OperatorViewModel(
  private val getOperatorInfoUseCase: GetOperatorInfoUseCase,
  private val confirmSelectOperatorUseCase: ConfirmSelectOperatorUseCase,
  private val stepUseCase: StepUseCase
) : DtkBaseViewModel<OperatorAction, OperatorViewState>() {

  /**
   * Turns each OperatorChange plus the previous state into the next state; used as the scan step
   * in bind.
   */
  private val reducer = OperatorReducer()

  override fun bind(action: OperatorAction) {
    // All three flows start from the same action, but filterIsInstance lets only the matching
    // branch emit, so merge yields changes from one branch.
    listOf(
      flowOf(action)
        .filterIsInstance<OperatorAction.SelectCountryAction>()
        .flatMapConcat {
          // Choosing a country resets both the country and the operator in the info to null.
          flowOf(
            OperatorChange.SuccessInfoChange(OperatorInfoModel(null, null))
          )
        },
      flowOf(action)
        .filterIsInstance<OperatorAction.GetOperatorInfoAction>()
        .flatMapConcat {
          // A loaded country is kept only when its name is non-empty, and the operator is always
          // cleared; onStart emits the loading change before any result.
          getOperatorInfoUseCase.execute()
            .map { OperatorChange.SuccessInfoChange(OperatorInfoModel(
              selectedCountry = it.service.selectCountry.takeIf { it.name.isNotEmpty() },
              selectedOperator = null
            )) as OperatorChange }
            .onStart { emit(OperatorChange.LoadingInfoChange) }
            .catch {
              // A ResponseException shows its model's display message; any other error shows its
              // localized message, or an empty string when that is null.
              if (it is ResponseException) emit(OperatorChange.ErrorChange(it.model.displayErrorMessage))
              else emit(OperatorChange.ErrorChange(it.localizedMessage.orEmpty()))
            }
        },
      flowOf(action)
        .filterIsInstance<OperatorAction.SendSelectOperatorAction>()
        .map {
          // Copies the action's fields into the request parameters.
          ConfirmSelectOperatorParam(
            idCountry = it.idCountry,
            regionModel = it.regionModel,
            idOperator = it.idOperator
          )
        }
        .flatMapConcat { params ->
          confirmSelectOperatorUseCase.execute(params)
            .flatMapConcat {
              // The step output carries the country and region, not the operator id.
              val nextData = BaseStepOutData.OperatorOutData(
                idCountry = params.idCountry,
                regionModel = params.regionModel
              )
              stepUseCase.completeStep(nextData)
                .map {
                  // Each completeStep emission becomes a success change. The catch below follows
                  // onStart, so it also handles failures from both confirm and completeStep.
                  OperatorChange.SuccessConfirmChange as OperatorChange
                }
            }
            .onStart { emit(OperatorChange.LoadingConfirmChange) }
            .catch {
              if (it is ResponseException) emit(OperatorChange.ErrorChange(it.model.displayErrorMessage))
              else emit(OperatorChange.ErrorChange(it.localizedMessage.orEmpty()))
            }
        }
    )
      .merge()
      .scan(OperatorViewState(isIdle = true), reducer::invoke)
      // idle states are not published to the view
      .filter { !it.isIdle }
      .distinctUntilChanged()
      .onEach(stateLiveData::setValue)
      .launchIn(viewModelScope)
  }
}
