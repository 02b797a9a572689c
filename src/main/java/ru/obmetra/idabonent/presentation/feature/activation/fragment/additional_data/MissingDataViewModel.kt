/*
 * Turns each action passed to bind into a stream of screen-state changes and publishes the reduced
 * states. Three branches, one per action type, are merged, and only the branch matching the action
 * emits. The changes are folded by the reducer through scan, starting from an idle state. That
 * idle seed is then dropped, and each later state is written to stateLiveData.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.catch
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
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmMissingDataUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.flow.MissingDataAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.flow.MissingDataChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.flow.MissingDataReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.flow.MissingDataViewState

/**
 * Screen model for the missing-data activation step: it loads the activation's missing fields,
 * checks contact input and sends the filled fields before completing the step.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class MissingDataViewModel(
    private val getActivationUseCase: GetActivationUseCase,
    private val confirmMissingDataUseCase: ConfirmMissingDataUseCase,
    private val stepUseCase: StepUseCase,
) : DtkBaseViewModel<MissingDataAction, MissingDataViewState>() {

    /**
     * One reducer serves every bind call, and each call folds its own changes through it.
     */
    private val reducer = MissingDataReducer()

    /**
     * Each call launches a separate collection in viewModelScope, which is cancelled when the view
     * model is cleared, so overlapping calls may publish interleaved states; each call's scan
     * starts over from a fresh idle state, not from the last published one.
     */
    override fun bind(action: MissingDataAction) {
        // An action of none of the three filtered types yields no changes, so no state is
        // published.
        merge(
            flowOf(action)
                .filterIsInstance<MissingDataAction.GetMissingDataDataAction>()
                .flatMapConcat {
                    // onStart emits LoadingChange before the activation flow is collected, so the
                    // screen sees loading first and then either success or an error.
                    getActivationUseCase.execute()
                        .flatMapConcat<ActivationModel, MissingDataChange> {
                            // Every ActivationModel the use case emits produces one success change
                            // carrying its missingFields.
                            flowOf(MissingDataChange.SuccessGetFieldsStepChange(it.missingFields))
                        }
                        .onStart { emit(MissingDataChange.LoadingChange) }
                        .catch { exception ->
                            if (exception is ResponseException) {
                                // ResponseException uses its display message. Any other failure
                                // becomes an ErrorChange with the exception message.
                                emit(MissingDataChange.ErrorChange(exception.model.displayErrorMessage))
                            } else {
                                // A null exception message becomes an empty error text.
                                emit(MissingDataChange.ErrorChange(exception.message.orEmpty()))
                            }
                        }
                },
            flowOf(action).filterIsInstance<MissingDataAction.ValidateMissingDataAction>()
                .map {
                    // Validation is local and synchronous, with no loading state.
                    val contactMissingDataInput = it.param
                    val address = contactMissingDataInput.address
                    val sex = contactMissingDataInput.sex
                    // Both fields must be non-empty: an empty sex with any address gives
                    // NonValidateContactChange.
                    when {
                        address.isNotEmpty() && sex.isNotEmpty() -> MissingDataChange.ValidateContactChange
                        else -> MissingDataChange.NonValidateContactChange
                    }
                },
            flowOf(action).filterIsInstance<MissingDataAction.SendMissingDataAction>()
                .flatMapConcat {
                    // The step is completed only after confirmation emits a model, and that model
                    // is passed on to completeStep.
                    confirmMissingDataUseCase.execute(it.data as MutableList<FieldOutModel>)
                        .flatMapConcat<ActivationModel, MissingDataChange> {
                            // Each completion emission maps to SuccessConfirmChange; a
                            // NullOrEmptyValueException from either call is shown as invalid
                            // contact data, not as an error message.
                            stepUseCase.completeStep(BaseStepOutData.MissingDataOutData(it))
                                .map { MissingDataChange.SuccessConfirmChange }
                        }
                        .onStart { emit(MissingDataChange.LoadingChange) }
                        .catch { exception ->
                            when (exception) {
                                is NullOrEmptyValueException -> emit(MissingDataChange.NonValidateContactChange)
                                is ResponseException -> emit(MissingDataChange.ErrorChange(exception.model.displayErrorMessage))
                                else -> emit(MissingDataChange.ErrorChange(exception.message.orEmpty()))
                            }
                        }
                }
        )
            .scan(MissingDataViewState(isIdle = true)) { state, change -> reducer(state, change) }
            // Skip the initial idle state
            .filter { it.isIdle.not() }
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }
}
